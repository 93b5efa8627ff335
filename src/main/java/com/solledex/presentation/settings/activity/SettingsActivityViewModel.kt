/*
 * Drives the settings activity. It reports a settings screen view on every resume and turns user
 * actions into finish or navigation requests through the base view model. It also posts
 * settings-specific one-shot events on a SingleLiveEvent that the activity observes. The event
 * stream is seeded with a placeholder before it is first handed out.
 */
package com.solledex.presentation.settings.activity

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.settings.activity.view_states.SettingsSingleViewState
import com.solledex.presentation.settings.activity.view_states.single_events.SettingsSingleViewStateEvent

class SettingsActivityViewModel(private val analyticsRepository: AnalyticsRepository,
                                private val getUserSettingsUseCase: GetUserSettingsUseCase,
                                private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase) : BaseActivityViewModel() {

    /**
     * Each value wraps one SettingsSingleViewState so that the observer can consume it once.
     */
    private val settingsSingleViewState = SingleLiveEvent<EventWrapper<SettingsSingleViewState>>()
    private fun getSettingsSingleViewState(): SingleLiveEvent<EventWrapper<SettingsSingleViewState>>{
        // The first read seeds the stream with a null-event state so observers get a value. Later
        // reads return the stream unchanged.
        if(settingsSingleViewState.value == null){
            settingsSingleViewState.value = EventWrapper(SettingsSingleViewState(null))
        }
        return settingsSingleViewState
    }

    //region init

    override fun onResumeView() {
        super.onResumeView()

        //region Analytics
            sendScreenViewAnalytics()
        //endregion
    }
    //endregion

    //region Ui Events

    //region ToggleNotifications Ui Event
    private fun setUiToggleNotifications()
        = sendSingleViewStateEvent(settingsSingleViewStateEvent = SettingsSingleViewStateEvent.ToggleNotifications)
    //endregion

    private fun sendSingleViewStateEvent(settingsSingleViewStateEvent: SettingsSingleViewStateEvent){
        // Going through the getter keeps the seeding rule, and each call replaces the previous
        // value.
        getSettingsSingleViewState().value = EventWrapper(SettingsSingleViewState(event = settingsSingleViewStateEvent))
    }
    //endregion

    //region view states
    fun getSettingsSingleEventViewState() = getSettingsSingleViewState()
    //endregion

    //region user actions
    fun onDeviceNotificationsSettingsResult(){
        // Called for activity result code 1. Settings are read again, and the toggle event is
        // posted only when device notifications are now enabled; otherwise nothing is posted.
        val userSettings = getUserSettingsUseCase()

        if (userSettings.notificationSettings.deviceNotificationsEnabled) {
            setUiToggleNotifications()
        }
    }

    fun onBackButtonClicked(){ finish() }

    fun onRestartRequested(){ navigateByNavType(navigationType = NavigationType.RestartApplication) }
    //endregion

    //region Analytics

    //region Events
    //region Screen Views
    private fun sendScreenViewAnalytics(){
        // Runs on each onResumeView, so every return to the screen reports another Settings screen
        // view.
        sendScreenViewByScreenTypeUseCase(params = SendScreenViewByScreenTypeUseCase.Params(screenViewType = ScreenViewType.Settings))
    }
    //endregion
    //endregion

    //endregion
}
