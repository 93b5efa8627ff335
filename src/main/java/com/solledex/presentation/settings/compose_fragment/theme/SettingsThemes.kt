package com.solledex.presentation.settings.compose_fragment.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme

/**
 * Palette and text styles of the notifications settings screen.
 */
object NotificationsSettingsTheme {

    data class Colors(
        val notificationBackground: Color,
        val flashTitleText: Color,
        val pikudTitleText: Color,
        val pikudText: Color,
        val pikudSubText: Color,
        val radioSelectedColor: Color,
        val radioUnselectedColor: Color
    )

    data class Typography(
        val flashTitleText: TextStyle,
        val pikudTitleText: TextStyle,
        val pikudText: TextStyle,
        val pikudSubText: TextStyle
    )

    /** The settings screens' palette and text styles under this screen's names. */
    fun getColors(isDarkMode: Boolean): Colors = SettingsMainTheme.getColors(isDarkMode).let {
        Colors(
            notificationBackground = it.settingsBackground,
            flashTitleText = it.settingsTitleText,
            pikudTitleText = it.settingsTitleText,
            pikudText = it.settingsText,
            pikudSubText = it.settingsSubText,
            radioSelectedColor = it.radioSelectedColor,
            radioUnselectedColor = it.radioUnselectedColor
        )
    }

    val typography: Typography by lazy {
        SettingsMainTheme.typography.let {
            Typography(
                flashTitleText = it.settingsTitle,
                pikudTitleText = it.settingsTitle,
                pikudText = it.settingsText,
                pikudSubText = it.settingsSubText
            )
        }
    }
}

/**
 * Palette and text styles of the support form.
 */
object SettingsSendReportTheme {

    data class Colors(
        val sendReportBackground: Color,
        val editText: Color,
        val editTextBorder: Color,
        val editTextCursor: Color,
        val editTextError: Color
    )

    data class Typography(val textField: TextStyle)

    private val lightColors = Colors(
        sendReportBackground = Color.White,
        editText = Color(0xFF222222),
        editTextBorder = Color(0xFF8A8A8A),
        editTextCursor = Color(0xFF00C2FF),
        editTextError = Color(0xFFD32F2F)
    )

    private val darkColors = Colors(
        sendReportBackground = Color(0xFF121212),
        editText = Color(0xFFEDEDED),
        editTextBorder = Color(0xFFA0A0A0),
        editTextCursor = Color(0xFF00C2FF),
        editTextError = Color(0xFFFF6B6B)
    )

    fun getColors(isDarkMode: Boolean): Colors = if (isDarkMode) darkColors else lightColors

    private val sendReportTypography: Typography by lazy { Typography(textField = regularFont.copy(fontSize = 18.sp)) }

    fun getTypography(): Typography = sendReportTypography
}
