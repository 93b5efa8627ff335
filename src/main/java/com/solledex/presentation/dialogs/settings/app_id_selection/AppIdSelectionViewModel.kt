/*
 * Loads the available app ids, exposes them as list state, and saves the user's choice. Fetching
 * starts in init and runs on IO schedulers, and the result replaces appIds in the LiveData state.
 * onAppIdSelected saves a new id and then posts a Dismiss event that carries a
 * Settings.AppIdSelection result. Both LiveData fields are reached only through getters, which
 * seed a default value on first access, so copy() and observers always see an initial state.
 */
package com.solledex.presentation.dialogs.settings.app_id_selection

import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.settings.AppIdDTO
import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.news.settings.FetchAppIdsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.settings.app_id_selection.view_states.AppIdSelectionLiveDataViewState
import com.solledex.presentation.dialogs.settings.app_id_selection.view_states.AppIdSelectionSingleEventsViewState

class AppIdSelectionViewModel(
    private val fetchAppIdsUseCase: FetchAppIdsUseCase,
    private val getUserAdvancedSettingsUseCase: GetUserAdvancedSettingsUseCase,
    private val saveUserAdvancedSettingsUseCase: SaveUserAdvancedSettingsUseCase
) : BaseFragmentViewModel() {

    // ------------------------------- Final Members ------------------------------------

    private val appIdSelectionLiveDataViewState = MutableLiveData<AppIdSelectionLiveDataViewState>()

    /**
     * Seeding a default state means updateUiAppIdSelection always has a value to copy instead of
     * getting null from value?.copy.
     */
    private fun getAppIdSelectionLiveDataViewState(): MutableLiveData<AppIdSelectionLiveDataViewState> {
        appIdSelectionLiveDataViewState.value ?: run {
            appIdSelectionLiveDataViewState.value = AppIdSelectionLiveDataViewState()
        }
        return appIdSelectionLiveDataViewState
    }

    /**
     * Each one-off event is wrapped in EventWrapper so that the fragment consumes it once through
     * contentIfNotHandled.
     */
    private val themeSelectionSingleLiveEvent = SingleLiveEvent<EventWrapper<AppIdSelectionSingleEventsViewState>>()

    private fun getThemeSelectionSingleLiveEvent(): SingleLiveEvent<EventWrapper<AppIdSelectionSingleEventsViewState>> {
        themeSelectionSingleLiveEvent.value ?: run {
            // The seed is None, which the fragment ignores, so a new observer triggers no action.
            themeSelectionSingleLiveEvent.value = EventWrapper(AppIdSelectionSingleEventsViewState.None)
        }
        return themeSelectionSingleLiveEvent
    }

    // ---------------------------- Protected Overridden Methods ----------------------------

    init {
        // The fetch runs once when the view model is created, not each time the fragment's view is
        // rebuilt.
        fetchAppIds()
    }

    // --------------------------------- Private Methods --------------------------------

    private fun updateUiAppIdSelection(appIds: MutableList<AppIdDTO>) {
        logD("updateUiAppIdSelection -> appIds: $appIds")
        // copy replaces only appIds and keeps any other fields of the state.
        getAppIdSelectionLiveDataViewState().value = getAppIdSelectionLiveDataViewState().value?.copy(
            appIds = appIds
        )
    }

    private fun sendSingleViewStateEvent(event: AppIdSelectionSingleEventsViewState) {
        getThemeSelectionSingleLiveEvent().value = EventWrapper(event)
    }

    private fun fetchAppIds() {
        // The subscription is added to compositeDisposable from the base class.
        compositeDisposable.addAll(
            fetchAppIdsUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe(
                    { appIds ->
                        updateUiAppIdSelection(appIds.toMutableList())
                    },
                    {
                        // On failure the error is only logged, the state keeps its previous
                        // appIds, and no event is sent.
                        onFetchAppIdsError(it.message)
                    }
                )
        )
    }

    private fun onFetchAppIdsError(error: String?) {
        logE("onFetchAppIdsError -> error: $error")
    }

    // ---------------------------------- Public Methods ---------------------------------

    fun getCurrentAppId(): String? = getUserAdvancedSettingsUseCase().appId

    fun onAppIdSelected(appId: String, appName: String) {
        logD("onAppIdSelected -> appId: $appId -> appName: $appName")
        // Tapping the id that is already current returns early, so nothing is saved and the dialog
        // stays open; for example, with current "a", tapping "a" does nothing.
        if(getUserAdvancedSettingsUseCase().appId == appId)
            return
        // The save comes before the Dismiss event, so the parent receives the result only after
        // the new id and name are stored.
        saveUserAdvancedSettingsUseCase(SaveUserAdvancedSettingsUseCase.Params(appId, appName))
        sendSingleViewStateEvent(
            AppIdSelectionSingleEventsViewState.Dismiss(
                DialogResult.Settings.AppIdSelection(
                    true
                )
            )
        )
    }

    // -------------------------- Public API Getters And Setters --------------------------

    val liveDataViewState get() = getAppIdSelectionLiveDataViewState()

    /**
     * The fragment observes this stream for Dismiss events.
     */
    val singleEventsViewState get() = getThemeSelectionSingleLiveEvent()

}
