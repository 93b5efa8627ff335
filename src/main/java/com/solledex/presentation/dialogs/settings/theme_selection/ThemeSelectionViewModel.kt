package com.solledex.presentation.dialogs.settings.theme_selection

import android.content.Context
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * One-off events of the theme selection dialog: Dismiss carries the dialog result.
 */
sealed class ThemeSelectionSingleEventsViewState {
    class Dismiss(val result: DialogResult.Settings.ThemeSelection) : ThemeSelectionSingleEventsViewState()
    object None : ThemeSelectionSingleEventsViewState()
}

/**
 * The theme selection dialog: saves the chosen theme and applies it to the app.
 */
class ThemeSelectionViewModel(
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val saveUserDisplaySettingsUseCase: SaveUserDisplaySettingsUseCase,
    private val setAppThemeUseCase: SetAppThemeUseCase
) : BaseFragmentViewModel() {

    private val themeSelectionSingleLiveEvent = SingleLiveEvent<EventWrapper<ThemeSelectionSingleEventsViewState>>()

    private fun getThemeSelectionSingleLiveEvent(): SingleLiveEvent<EventWrapper<ThemeSelectionSingleEventsViewState>> {
        themeSelectionSingleLiveEvent.value ?: run {
            themeSelectionSingleLiveEvent.value = EventWrapper(ThemeSelectionSingleEventsViewState.None)
        }
        return themeSelectionSingleLiveEvent
    }

    fun getCurrentTheme(): ApplicationUtil.Companion.Theme = getUserDisplaySettingsUseCase().theme

    fun onThemeSelected(context: Context, theme: ApplicationUtil.Companion.Theme) {
        logD("onThemeSelected -> theme: $theme")
        val changesMade = getCurrentTheme() != theme
        if (changesMade) {
            saveUserDisplaySettingsUseCase(SaveUserDisplaySettingsUseCase.Params(theme = theme.getKey(context)))
            setAppThemeUseCase(SetAppThemeUseCase.Params(theme))
        }
        getThemeSelectionSingleLiveEvent().value =
            EventWrapper(ThemeSelectionSingleEventsViewState.Dismiss(DialogResult.Settings.ThemeSelection(changesMade)))
    }

    val singleEventsViewState get() = getThemeSelectionSingleLiveEvent()
}
