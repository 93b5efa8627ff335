/*
 * Lists app ids as checkbox preferences, with the current one checked, and reports a completed
 * selection to the dialog parent. The preference XML is loaded first. After the view exists, init
 * subscribes to the view model's two LiveData streams. Each list state clears the app id category
 * and rebuilds it. A tap goes to viewModel.onAppIdSelected, and a Dismiss single event is
 * forwarded to parent.onChildResult. Neither the screen nor the checkboxes are persisted, so the
 * view model alone stores the choice.
 */
package com.solledex.presentation.dialogs.settings.app_id_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.solledex.R
import com.solledex.presentation.custom.widgets.preferences.WallaCheckBoxPreference
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import com.solledex.presentation.dialogs.settings.app_id_selection.view_states.AppIdSelectionLiveDataViewState
import com.solledex.presentation.dialogs.settings.app_id_selection.view_states.AppIdSelectionSingleEventsViewState
import com.solledex.data.entities.settings.AppIdDTO
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class AppIdSelectionFragment : PreferenceFragmentCompat(), IDialogChild {

    // ------------------------------- Final Members ------------------------------------

    private val viewModel: AppIdSelectionViewModel by viewModel(named("app_id_selection_dialog_vm"))

    companion object {
        fun newInstance(): AppIdSelectionFragment {
            val fragment = AppIdSelectionFragment()
            (fragment as PreferenceFragmentCompat).arguments = bundleOf()
            return fragment
        }
    }

    // ---------------------------- Protected Overridden Methods ----------------------------

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must hold a PreferenceCategory whose key equals dialog_app_id_selection_key;
        // otherwise updateAppIds builds checkboxes but has nowhere to add them.
        setPreferencesFromResource(R.xml.settings_app_id_selection, rootKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // keep the activity window in rtl
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The direction is set on the activity window before the preference list view is created.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here because viewLifecycleOwner exists only once the view has been
        // created.
        init()
    }

    // --------------------------------- Private Methods --------------------------

    private fun init() {
        observeViewStates()
        // the selection is not saved to shared preferences
        preferenceScreen.isPersistent = false
    }

    private fun observeViewStates() {
        // Each emitted state rebuilds the whole list from its appIds.
        viewModel.liveDataViewState.observe(viewLifecycleOwner) {
            omLiveDataViewStateChanged(it)
        }
        viewModel.singleEventsViewState.observe(viewLifecycleOwner) {
            // contentIfNotHandled gives null once the event has been consumed, so a redelivered
            // Dismiss is not forwarded twice.
            onSingleEventViewStateChanged(it.contentIfNotHandled)
        }
    }

    private fun omLiveDataViewStateChanged(viewState: AppIdSelectionLiveDataViewState) {
        viewState.apply {
            updateAppIds(this.appIds)
        }
    }

    private fun updateAppIds(appIds: List<AppIdDTO>) {
        // The category's key comes from a string resource, so it must match the key used in the
        // preference XML.
        val appIdSelectionKey = context?.resources?.getString(R.string.dialog_app_id_selection_key).orEmpty()
        val appIdCategory = findPreference<PreferenceCategory>(appIdSelectionKey)
        // Old entries are cleared first so that a repeated emission does not duplicate the
        // checkboxes.
        appIdCategory?.removeAll()
        // The current id is read once per rebuild and compared with every entry.
        val currentAppId = viewModel.getCurrentAppId()
        appIds.forEachIndexed { index, appIdDTO ->
            val checkBoxPreference = WallaCheckBoxPreference(requireContext()).apply {
                // The id is stored as the key, so the click callback can read it back with
                // preference.key.
                key = appIdDTO.id
                title = appIdDTO.title
                summary = appIdDTO.id
                // Order follows list position; for example, ids [x, y, z] get orders 0, 1, 2 and
                // keep that order on screen.
                order = index
                isPersistent = false
                isIconSpaceReserved = false
                // Only the entry whose id equals the current id is checked; if the current id is
                // null, every entry starts unchecked.
                setState(
                    if(appIdDTO.id == currentAppId)
                        WallaCheckBoxPreference.State.CHECKED
                    else
                        WallaCheckBoxPreference.State.UNCHECKED,
                    false
                )
                setCallback(object : WallaCheckBoxPreference.WallaCheckBoxPreferenceCallback {
                    override fun onClicked(preference: WallaCheckBoxPreference) {
                        // The title is a CharSequence, so it is turned into a String to pass as
                        // the app name.
                        viewModel.onAppIdSelected(preference.key, preference.title.toString())
                    }
                })
            }
            // If the category was not found, the checkbox is built but not shown.
            appIdCategory?.addPreference(checkBoxPreference)
        }
    }

    private fun onSingleEventViewStateChanged(viewState: AppIdSelectionSingleEventsViewState?) {
        // Only Dismiss has an effect; None and already-handled (null) events are ignored.
        when (viewState) {
            is AppIdSelectionSingleEventsViewState.Dismiss -> {
                parent?.onChildResult(viewState.result)
            }
            else -> {}
        }
    }

    // -------------------------------- Interface Implementations ------------------------

    override var parent: IDialogParent? = null
}
