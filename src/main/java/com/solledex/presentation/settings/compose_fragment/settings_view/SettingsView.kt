package com.solledex.presentation.settings.compose_fragment.settings_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.solledex.core.utils.ApplicationUtil
import com.solledex.presentation.settings.compose_fragment.SettingsItem
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.RadioButtonColors
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.RadioButtonModel
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.RadioButtonTypography
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.RadioGroup
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The main settings screen: the theme choice and the rows opening the other settings screens.
 */
@Composable
fun SettingsView(model: SettingsViewViewModel = koinViewModel()) {
    val context = LocalContext.current
    val isDarkMode = model.isDarkMode.observeAsState().value ?: false
    val colors = SettingsMainTheme.getColors(isDarkMode)
    val typography = SettingsMainTheme.typography

    val radioColors = RadioButtonColors(
        selectedButtonColor = colors.radioSelectedColor,
        unSelectedButtonColor = colors.radioUnselectedColor,
        buttonTitle = colors.settingsText
    )
    val radioTypography = RadioButtonTypography(buttonTitle = typography.settingsText)
    val themeButtons = listOf(
        ApplicationUtil.Companion.Theme.LIGHT to "בהיר",
        ApplicationUtil.Companion.Theme.DARK to "כהה",
        ApplicationUtil.Companion.Theme.SYSTEM to "לפי הגדרות המכשיר"
    ).map { (theme, text) -> RadioButtonModel(text, theme, radioColors, radioTypography) }

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(Modifier.fillMaxSize().background(colors.settingsBackground)) {
            ToolBarWidget(
                title = "הגדרות",
                showNavigation = false,
                navigationManager = model.navigationManager,
                isDarkMode = isDarkMode
            )
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 25.dp, vertical = 20.dp)
                    .fillMaxWidth()
            ) {
                Text("תצוגה", color = colors.settingsTitleText, style = typography.settingsTitle)
                Spacer(Modifier.height(10.dp))
                RadioGroup(
                    buttons = themeButtons,
                    selectionState = model.theme.observeAsState(),
                    onSelectionChange = { model.onThemeSelected(context, it) },
                    spaceBetweenButtons = 4.dp
                )
                Spacer(Modifier.height(20.dp))
                Divider(thickness = 1.dp, color = colors.dividerColor)

                SettingsRow("התראות", colors.settingsText) { model.onNotificationsClicked() }
                SettingsRow("כתבות שמורות", colors.settingsText) { model.onSavedPostsClicked() }
                Divider(thickness = 1.dp, color = colors.dividerColor)
                SettingsRow("כתבו לנו", colors.settingsText) { model.onSendReportClicked() }
                SettingsRow("תנאי שימוש", colors.settingsText) { model.onTermsOfUseClicked() }
                SettingsRow("מדיניות פרטיות", colors.settingsText) { model.onPrivacyPolicyClicked() }
            }
        }
    }
}

@Composable
private fun SettingsRow(text: String, color: androidx.compose.ui.graphics.Color, onClick: () -> Unit) {
    SettingsItem(modifier = Modifier.fillMaxWidth().clickable { onClick() }, color = color) {
        Text(text, color = color, style = SettingsMainTheme.typography.settingsText)
    }
}
