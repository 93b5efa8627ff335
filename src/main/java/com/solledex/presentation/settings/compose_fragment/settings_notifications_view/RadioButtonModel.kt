package com.solledex.presentation.settings.compose_fragment.settings_notifications_view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class RadioButtonColors(
    val selectedButtonColor: Color,
    val unSelectedButtonColor: Color,
    val buttonTitle: Color
)

data class RadioButtonTypography(val buttonTitle: TextStyle)

/**
 * One option of a RadioGroup: metadata is the value it selects, customText replaces text when
 * set.
 */
data class RadioButtonModel<T>(
    val text: String,
    val metadata: T,
    val radioButtonColors: RadioButtonColors,
    val radioButtonTypography: RadioButtonTypography,
    val customText: String? = null
)
