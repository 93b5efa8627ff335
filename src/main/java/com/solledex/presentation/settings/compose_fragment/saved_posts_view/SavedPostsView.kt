package com.solledex.presentation.settings.compose_fragment.saved_posts_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.solledex.presentation.settings.compose_fragment.settings_view.ToolBarWidget
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The saved posts: each title with a button that removes it from the saved posts.
 */
@Composable
fun SavedPostsView(model: SavedPostsViewViewModel = koinViewModel()) {
    val colors = SettingsMainTheme.getColors(model.isDarkMode)
    val typography = SettingsMainTheme.typography
    val items = model.savedItems.observeAsState().value ?: emptyList()

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(Modifier.fillMaxSize().background(colors.settingsBackground)) {
            ToolBarWidget(
                title = "כתבות שמורות",
                showNavigation = true,
                navigationManager = model.navigationManager,
                isDarkMode = model.isDarkMode
            )
            if (items.isEmpty()) {
                Text(
                    "אין כתבות שמורות",
                    color = colors.settingsSubText,
                    style = typography.settingsText,
                    modifier = Modifier.padding(25.dp)
                )
            }
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 25.dp)) {
                items(items, key = { it.id }) { item ->
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            item.title ?: "",
                            color = if (item.viewed) colors.settingsSubText else colors.settingsText,
                            style = typography.settingsText,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            "הסר",
                            color = colors.radioSelectedColor,
                            style = typography.settingsSubText,
                            modifier = Modifier.clickable { model.onDeleteItemClicked(item.id) }.padding(8.dp)
                        )
                    }
                    Divider(thickness = 1.dp, color = colors.dividerColor)
                }
            }
        }
    }
}
