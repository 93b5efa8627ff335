package com.solledex.wallahamal.ui.settings.main.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.solledex.presentation.settings.compose_fragment.theme.mediumFont
import com.solledex.presentation.settings.compose_fragment.theme.regularFont

/**
 * The palette and text styles of the compose settings screens, light or dark.
 */
object SettingsMainTheme {

    data class Colors(
        val settingsBackground: Color,
        val toolbarBackground: Color,
        val toolbarText: Color,
        val settingsTitleText: Color,
        val settingsText: Color,
        val settingsSubText: Color,
        val dividerColor: Color,
        val radioSelectedColor: Color,
        val radioUnselectedColor: Color,
        val switchUncheckedTrackColor: Color
    )

    data class Typography(
        val toolbarTitle: TextStyle,
        val settingsTitle: TextStyle,
        val settingsText: TextStyle,
        val settingsSubText: TextStyle
    )

    private val lightColors = Colors(
        settingsBackground = Color.White,
        toolbarBackground = Color.White,
        toolbarText = Color(0xFF111111),
        settingsTitleText = Color(0xFF111111),
        settingsText = Color(0xFF222222),
        settingsSubText = Color(0xFF6B6B6B),
        dividerColor = Color(0xFFE6E6E6),
        radioSelectedColor = Color(0xFF00C2FF),
        radioUnselectedColor = Color(0xFF8A8A8A),
        switchUncheckedTrackColor = Color(0xFFBDBDBD)
    )

    private val darkColors = Colors(
        settingsBackground = Color(0xFF121212),
        toolbarBackground = Color(0xFF121212),
        toolbarText = Color.White,
        settingsTitleText = Color.White,
        settingsText = Color(0xFFEDEDED),
        settingsSubText = Color(0xFFA0A0A0),
        dividerColor = Color(0xFF2C2C2C),
        radioSelectedColor = Color(0xFF00C2FF),
        radioUnselectedColor = Color(0xFFA0A0A0),
        switchUncheckedTrackColor = Color(0xFF5A5A5A)
    )

    fun getColors(isDarkMode: Boolean): Colors = if (isDarkMode) darkColors else lightColors

    val typography: Typography by lazy {
        Typography(
            toolbarTitle = mediumFont.copy(fontSize = 22.sp),
            settingsTitle = mediumFont.copy(fontSize = 20.sp),
            settingsText = regularFont.copy(fontSize = 18.sp),
            settingsSubText = regularFont.copy(fontSize = 15.sp)
        )
    }
}
