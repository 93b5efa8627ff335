/*
 * Shows notification topics as check-box rows in a preference screen and lets the user subscribe
 * to or unsubscribe from each one through a view model. Two LiveData streams drive it. The topic
 * view state replaces the cached topic list, builds the rows the first time, later only refreshes
 * their checked state, and then applies the loading flag. Single UI events open dialogs or
 * snackbars. A tap records the tapped row, marks it as loading, disables the screen and asks the
 * view model to flip that topic's subscription. None of the rows is saved to shared preferences.
 */
package com.solledex.presentation.dialogs.settings.notification_topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.getTAG
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.WallaSnackBar
import com.solledex.presentation.custom.widgets.preferences.WallaCheckBoxPreference
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NotificationTopicsFragment : PreferenceFragmentCompat(), IDialogChild {
    /**
     * Resolved through Koin with a named qualifier, so that name must match a registered
     * definition.
     */
    private val viewModel: NotificationTopicsViewModel by viewModel(named("notification_topics_dialog_vm"))
    override var parent: IDialogParent? = null

    // preferences
    private var notificationTopicsCategory: PreferenceCategory? = null
    /**
     * Last tapped row. Loading flags from the view model reach only this row, so before any tap
     * setLoading does nothing.
     */
    private var loadingCheckBoxPreference: WallaCheckBoxPreference? = null

    // data
    private var notificationTopics = listOf<NotificationTopicDTO>()

    // region Lifecycle
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_notification_topics, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Sets right-to-left on the whole activity window, not just on this fragment's view.
        activity?.window?.decorView?.let {
            it.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Runs once the view exists, because the observers need viewLifecycleOwner and the category
     * must be looked up before the first view state builds rows into it.
     */
    private fun init() {
        // view
        initNotificationTopicsCategory()

        // observers
        observeViewStates()

        // other
        preferenceScreen.isPersistent = false
    }
    // endregion

    // region Init
    private fun initNotificationTopicsCategory() {
        val categoryKey = context?.resources?.getString(R.string.dialog_notification_topics_key) ?: ""
        // Stays null if the key is not in the XML. Every later use goes through safe calls, so in
        // that case no rows are shown and no error is thrown.
        notificationTopicsCategory = findPreference(categoryKey)

        if (notificationTopicsCategory == null) {
            logE("initNotificationTopicsCategory -> error @ (notificationTopicsCategory == null)")
        }
    }

    // endregion

    // region View States
    private fun observeViewStates() {
        viewModel.notificationTopicsViewState.observe(viewLifecycleOwner) { notificationTopicsViewState ->
            onNotificationTopicsViewStateChanged(notificationTopicsViewState)
        }

        // A null result from getContentIfNotHandled is ignored by onUiViewStateChanged.
        viewModel.uiViewState.observe(viewLifecycleOwner) { uiViewState ->
            onUiViewStateChanged(uiViewState.getContentIfNotHandled())
        }
    }

    private fun onNotificationTopicsViewStateChanged(viewState: NotificationTopicsViewState?) {
        logD("onViewStateChanged -> viewState: $viewState")

        // The cached list is replaced before rows are built or refreshed from it, and the loading
        // flag is applied after the checked state.
        viewState?.let {
            notificationTopics = it.notificationTopics
            updateNotificationTopics()
            setLoading(it.loading)
        }
    }

    private fun updateNotificationTopics() {
        logD("updateNotificationTopics -> topics: ${notificationTopics.size}")

        // empty
        if (notificationTopics.isEmpty()) {
            // An empty list clears every row, so the next non-empty list rebuilds them from
            // scratch.
            notificationTopicsCategory?.removeAll()
            return
        }

        // update
        if ((notificationTopicsCategory?.preferenceCount ?: 0) == 0) {
            // create
            createNotificationTopics()
        } else {
            // update
            for (i in 0 until (notificationTopicsCategory?.preferenceCount ?: 0)) {
                // Rows are matched to topics by key, which holds the topicId. A row with no
                // matching topic keeps its state. Only existing rows are refreshed, so the row set
                // stays as first built until an empty list clears it.
                val preference = notificationTopicsCategory?.getPreference(i) as? WallaCheckBoxPreference
                preference?.let { checkBoxPreference ->
                    val dto = getNotificationTopicById(checkBoxPreference.key)
                    dto?.let {
                        val state = if (it.isSubscribed) {
                            WallaCheckBoxPreference.State.CHECKED
                        } else {
                            WallaCheckBoxPreference.State.UNCHECKED
                        }
                        checkBoxPreference.setState(state)
                    }
                }
            }
        }

    }


    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        uiViewState?.type?.let { type ->
            when (type) {
                is SingleUiViewStateType.ShowDialog -> {
                    // Uses the child fragment manager, so the dialog belongs to this fragment.
                    showDialog(
                        childFragmentManager, type.dialogType
                    )
                }
                is SingleUiViewStateType.ShowSnackBar -> {
                    // Anchored at the activity's content view. requireActivity throws if the
                    // fragment is detached.
                    WallaSnackBar.make(
                        view = requireActivity().findViewById(android.R.id.content),
                        snackBarType = type.snackBarType
                    ).show()
                }
                else -> {
                    logE(
                        "Support for ${type::class.java.simpleName} is not implemented in ${getTAG()}"
                    )
                }
            }
        }
    }
    // endregion

    // region General
    private fun getNotificationTopicById(id: String?): NotificationTopicDTO? {
        // Null or empty ids give null. If topicIds repeat, the first topic in list order wins.
        if (id.isNullOrEmpty()) {
            return null
        }

        return notificationTopics.firstOrNull { it.topicId == id }
    }

    // endregion

    // region Preferences
    private fun createNotificationTopics() {
        logD("createNotificationTopics")

        if (notificationTopics.isEmpty()) {
            return
        }

        // Checked first because requireContext below throws IllegalStateException when the
        // fragment is not attached.
        if (activity == null || context == null) {
            logE("createNotificationTopics -> error @ (activity == null || context == null)")
            return
        }

        notificationTopics.forEachIndexed { index, dto ->
            val ctb = WallaCheckBoxPreference(requireContext())
            ctb.key = dto.topicId
            ctb.title = dto.title
            // Order follows list position. For example, the third topic gets order 2 and sits
            // third in the category.
            ctb.order = index
            // Not persistent, so the checked state comes only from the topic data, never from
            // stored preferences.
            ctb.isPersistent = false
            ctb.isIconSpaceReserved = false
            val state = if (dto.isSubscribed) {
                WallaCheckBoxPreference.State.CHECKED
            } else {
                WallaCheckBoxPreference.State.UNCHECKED
            }
            ctb.setState(state, false)
            ctb.setCallback(object : WallaCheckBoxPreference.WallaCheckBoxPreferenceCallback {
                override fun onClicked(checkBoxPreference: WallaCheckBoxPreference) {
                    onPreferenceClick(checkBoxPreference)
                }
            })

            notificationTopicsCategory?.addPreference(ctb)
        }
    }

    private fun onPreferenceClick(checkBoxPreference: WallaCheckBoxPreference) {
        val key: String = checkBoxPreference.key
        // A row without a key cannot be matched to a topic, so the tap is dropped.
        if (key.isEmpty()) {
            logE("onPreferenceClick -> error @ (key.isNullOrEmpty())")
            return
        }

        // Remembered so that loading flags from later view states reach this row.
        loadingCheckBoxPreference = checkBoxPreference
        setLoading(true)

        val dto = getNotificationTopicById(key)
        dto?.let {
            // The request is the inverse of the cached state: a subscribed topic is unsubscribed
            // and an unsubscribed one is subscribed. The row's checked state is not changed here.
            if (it.isSubscribed) {
                viewModel.unsubscribeFromTopic(it)
            } else {
                viewModel.subscribeToTopic(it)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        loadingCheckBoxPreference?.let {
            if (loading) {
                it.setState(WallaCheckBoxPreference.State.LOADING)
                // Disabling the screen blocks taps on the other rows until loading ends.
                preferenceScreen.isEnabled = false
            } else {
                it.setState(WallaCheckBoxPreference.State.NOT_LOADING)
                preferenceScreen.isEnabled = true
            }
        }
    }
    // endregion

    companion object {
        fun newInstance(): NotificationTopicsFragment {
            return NotificationTopicsFragment().apply {
                // Empty arguments bundle; nothing in this fragment reads it.
                arguments = bundleOf()
            }
        }

    }
}
