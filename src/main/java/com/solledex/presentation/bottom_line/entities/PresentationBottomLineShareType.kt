package com.solledex.presentation.bottom_line.entities

/**
 * Where a bottom line is shared to. GENERAL opens the system share sheet.
 */
enum class PresentationBottomLineShareType {
    TWITTER,
    FACEBOOK,
    WHATSAPP,
    GENERAL
}
