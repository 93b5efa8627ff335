package com.solledex.presentation.settings.compose_fragment.settings_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme

/**
 * The settings toolbar: the title, and with showNavigation a back arrow that returns to the
 * previous settings screen.
 */
@Composable
fun ToolBarWidget(
    title: String,
    showNavigation: Boolean = true,
    navigationManager: NavigationManager,
    isDarkMode: Boolean,
    isTitleCenter: Boolean = false
) {
    val colors = SettingsMainTheme.getColors(isDarkMode)
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colors.toolbarBackground)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = title,
            color = colors.toolbarText,
            style = SettingsMainTheme.typography.toolbarTitle,
            modifier = Modifier.align(if (isTitleCenter) Alignment.Center else Alignment.CenterStart)
        )
        if (showNavigation) {
            Text(
                text = "→",
                color = colors.toolbarText,
                fontSize = 24.sp,
                modifier = Modifier
                    .align(if (isTitleCenter) Alignment.CenterStart else Alignment.CenterEnd)
                    .clickable { navigationManager.navigateBack() }
                    .padding(8.dp)
            )
        }
    }
}

/**
 * The toolbar of the web page screen, titled with the page shown.
 */
@Composable
fun ToolBarWidget(
    pdfViewTitleToShow: String,
    showNavigation: Boolean,
    navigationManager: NavigationManager,
    isDarkMode: Boolean
) = ToolBarWidget(
    title = pdfViewTitleToShow,
    showNavigation = showNavigation,
    navigationManager = navigationManager,
    isDarkMode = isDarkMode,
    isTitleCenter = false
)
