/*
 * Renders the notification settings screen as a right-to-left Compose layout driven by
 * SettingsNotificationsViewModel, which Koin supplies by default. The view observes model.state as
 * LiveData for the dark-mode flag, the current alerts option and the picudSelection text, while
 * the per-topic checkboxes are drawn straight from model.topics. User actions flow back as calls
 * on the model: the switch goes to switchNotifications, each checkbox marks its topic as loading
 * and then calls enableTopic or disableTopic, and the bottom item calls onPikudClicked with the
 * current Context. Apart from the scroll position, the view remembers no state of its own.
 */
package com.solledex.presentation.settings.compose_fragment.settings_notifications_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.solledex.presentation.settings.compose_fragment.SettingsItem
import com.solledex.presentation.settings.compose_fragment.settings_view.ToolBarWidget
import com.solledex.presentation.settings.compose_fragment.theme.NotificationsSettingsTheme
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme
import com.solledex.wallacorenotifications.utils.main
import com.solledex.domain.entities.noitifications.NotificationsSelectionOption
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsNotificationsView(model: SettingsNotificationsViewModel = koinViewModel()) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData first emits, so every read below goes through
    // state?. and falls back to a default, such as light mode for isDarkMode.
    val state = model.state.observeAsState().value
    // Falls back to model.currentSelectionText both while state is still null and when
    // picudSelection is null or empty; for example, a state with picudSelection = "" shows the
    // model's text.
    val picudSelectionText = if (state?.picudSelection.isNullOrEmpty()) model.currentSelectionText else state?.picudSelection
    val isDarkMode = state?.isDarkMode ?: false

    // Lay the screen out right-to-left
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // The toolbar sits in this outer column, outside the scrolling column below, so it stays
        // in place while the settings content scrolls; the themed background fills the full
        // height.
        Column(Modifier
            .fillMaxHeight()
            .background(color = NotificationsSettingsTheme.getColors(isDarkMode).notificationBackground)) {
            ToolBarWidget(
                title = "הגדרות",
                showNavigation = true,
                navigationManager = model.navigationManager,
                isDarkMode = isDarkMode
            )

            // The 80dp bottom padding leaves empty space after the last item inside the scroll
            // area.
            Column(Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)) {
                Column(Modifier.padding(horizontal = 25.dp).fillMaxWidth()) {
                    Spacer(Modifier.height(40.dp))
                    // SpaceBetween pushes the title and the switch to opposite ends of the row;
                    // under the RTL direction the title takes the right edge.
                    Row(
                        Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "מבזקים",
                            style = NotificationsSettingsTheme.typography.flashTitleText,
                            color = NotificationsSettingsTheme.getColors(isDarkMode).flashTitleText
                        )
                        // Checked only when the option is AlertsEnabled, so a null state or any
                        // other option shows it off; the new value goes to switchNotifications,
                        // and since checked is derived from state the switch only changes once a
                        // new state is emitted.
                        Switch(
                            checked = state?.notificationsSelectionOption == NotificationsSelectionOption.AlertsEnabled,
                            onCheckedChange = { model.switchNotifications(it) },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor =  NotificationsSettingsTheme.getColors(isDarkMode).radioSelectedColor,
                                checkedTrackColor = NotificationsSettingsTheme.getColors(isDarkMode).radioSelectedColor,
                                uncheckedThumbColor = SettingsMainTheme.getColors(isDarkMode).switchUncheckedTrackColor,
                                uncheckedTrackColor = SettingsMainTheme.getColors(isDarkMode).switchUncheckedTrackColor
                            )
                        )
                    }
                    Spacer(Modifier.height(15.dp))

                    // The topic list is hidden only for DisableAllAlerts; a null state compares
                    // unequal here, so topics are listed before the first emission.
                    if (state?.notificationsSelectionOption != NotificationsSelectionOption.DisableAllAlerts) {

                        // Built once per pass and shared by every topic checkbox below.
                        val checkboxColors = CheckboxDefaults.colors(
                            checkedColor = NotificationsSettingsTheme.getColors(isDarkMode).radioSelectedColor,
                            uncheckedColor = NotificationsSettingsTheme.getColors(isDarkMode).radioUnselectedColor,
                            checkmarkColor = Color.White
                        )
                        // Rows are rebuilt from model.topics on each recomposition; an empty list
                        // shows no rows, leaving only the surrounding spacers.
                        model.topics.forEach { dto ->
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // While a topic is loading, its checkbox is replaced by a spinner,
                                // so that row cannot be toggled again until its isLoading is
                                // false.
                                if (dto.isLoading) {
                                    // size(44.dp) followed by padding(10.dp) leaves a 24dp
                                    // indicator centered in a 44dp slot.
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .progressSemantics()
                                            .size(44.dp)
                                            .padding(10.dp),
                                        color = NotificationsSettingsTheme.getColors(isDarkMode).radioSelectedColor)
                                } else {
                                    // The new checked value passed to the callback is not used;
                                    // the toggle direction comes from dto.isSubscribed as it was
                                    // when this row was composed.
                                    Checkbox(
                                        checked = dto.isSubscribed,
                                        onCheckedChange = {
                                            main {
                                                // Re-add the items so the list recomposes with the loading state
                                                val topics = model.topics.toMutableList()
                                                model.topics.clear()
                                                // toMutableList copies the list but not its items,
                                                // so setting isLoading here changes the same dto
                                                // object held in model.topics; the item is matched
                                                // by topicId.
                                                topics.firstOrNull { it.topicId == dto.topicId }?.isLoading = true
                                                model.topics.addAll(topics)
                                            }

                                            if (dto.isSubscribed)
                                                model.disableTopic(dto.topicId)
                                            else
                                                model.enableTopic(dto.topicId)
                                        },
                                        colors = checkboxColors
                                    )
                                }

                                Text(
                                    text = dto.title,
                                    color = NotificationsSettingsTheme.getColors(isDarkMode).pikudText
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(25.dp))
                }
                // Placed outside the 25dp padded column, so the divider spans the full width of
                // the scroll area.
                Divider(thickness = 2.dp, color = SettingsMainTheme.getColors(isDarkMode).dividerColor)
                Column(Modifier.padding(horizontal = 40.dp).fillMaxWidth()) {
                    Spacer(Modifier.height(30.dp))
                    // This section uses 40dp side padding, wider than the 25dp of the alerts
                    // section above.
                    Text("פיקוד העורף",
                        color = NotificationsSettingsTheme.getColors(isDarkMode).pikudTitleText,
                        style = NotificationsSettingsTheme.typography.pikudTitleText)

                    Spacer(Modifier.height(28.dp))

                    SettingsItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The Context read from LocalContext at the top of the view is
                                // handed to the model here.
                                model.onPikudClicked(context)
                            },
                        color = SettingsMainTheme.getColors(isDarkMode).settingsText
                    ) {
                        Column {
                            Text("התרעות צבע אדום",
                                color = NotificationsSettingsTheme.getColors(isDarkMode).pikudText,
                                style = NotificationsSettingsTheme.typography.pikudText)
                            // Until picudSelection is set, the model's current selection text is
                            // shown here instead.
                            Text(picudSelectionText.toString(),
                                color = NotificationsSettingsTheme.getColors(isDarkMode).pikudSubText,
                                style = NotificationsSettingsTheme.typography.pikudSubText)
                        }
                    }
                }
            }
        }
    }
}
