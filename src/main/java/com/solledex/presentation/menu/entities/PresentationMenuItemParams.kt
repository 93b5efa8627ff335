package com.solledex.presentation.menu.entities

import com.solledex.data.entities.media.MediaDTO

/**
 * What a menu row shows and does: its title, color (e.g. "#1978BB"), icon, and the actions of a
 * tap and of its remove button.
 */
class PresentationMenuItemParams(
    val title: String?,
    val color: String? = null,
    val icon: MediaDTO.Image? = null,
    val onClick: (() -> Unit)? = null,
    val onRemoveClick: (() -> Unit)? = null
)
