package com.solledex.presentation.settings.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.preferences.WallaSwitchPreference
import com.solledex.presentation.dialogs.common.entities.DialogCallback
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The app's settings (res/xml/settings): notifications and their topics, the theme, the report
 * mail, the terms and privacy pages, the version and the admin's app id. Navigation and restarts
 * go to the hosting activity (SettingsFragmentCallback).
 */
class SettingsFragment : PreferenceFragmentCompat() {

    private val viewModel: SettingsFragmentViewModel by viewModel(named("settings_fragment_vm"))

    private var callback: SettingsFragmentCallback? = null

    private var notificationsPreference: WallaSwitchPreference? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? SettingsFragmentCallback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPreferences()
        viewModel.uiViewState.observe(viewLifecycleOwner) { onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    private fun initPreferences() {
        val userSettings = viewModel.getUserSettings()

        notificationsPreference = findPreference<WallaSwitchPreference>(getString(R.string.settings_notifications_key))?.apply {
            isChecked = userSettings.notificationSettings.notificationsEnabled
            setOnPreferenceChangeListener { _, newValue -> onNotificationsChanged(newValue as Boolean) }
        }
        onClick(R.string.settings_notification_topics_key) {
            showDialog(DialogType.Settings.NotificationTopics(DialogParams.Settings.NotificationTopics()))
        }
        onClick(R.string.settings_theme_key) {
            showDialog(DialogType.Settings.ThemeSelection(DialogParams.Settings.ThemeSelection(DialogCallback { result ->
                if ((result as? DialogResult.Settings.ThemeSelection)?.changesMade == true) callback?.onRestartRequested()
            })))
        }
        onClick(R.string.settings_send_report_key) { viewModel.onSendReportClicked(requireContext(), it.title.toString()) }
        onClick(R.string.settings_terms_key) { viewModel.onTermsClicked() }
        onClick(R.string.settings_privacy_key) { viewModel.onPrivacyClicked() }
        findPreference<Preference>(getString(R.string.settings_about_key))?.summary = userSettings.aboutSettings.version
        findPreference<Preference>(getString(R.string.settings_app_id_key))?.apply {
            summary = userSettings.advancedSettings.appName
            setOnPreferenceClickListener { showAdminPasswordDialog(); true }
        }
    }

    private fun onClick(keyRes: Int, action: (Preference) -> Unit) {
        findPreference<Preference>(getString(keyRes))?.setOnPreferenceClickListener { action(it); true }
    }

    private fun onNotificationsChanged(enabled: Boolean): Boolean {
        val saved = viewModel.onNotificationsChanged(enabled)
        // The device blocks the app's notifications: its settings open, and the activity turns
        // the preference on (toggleNotificationsPreference) when they come back allowed.
        if (!saved) {
            requireActivity().startActivityForResult(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName),
                DEVICE_NOTIFICATIONS_SETTINGS_REQUEST_CODE
            )
        }
        return saved
    }

    /** The app id is the admin's: it is offered once the admin password is entered. */
    private fun showAdminPasswordDialog() {
        showDialog(DialogType.General.AdminPassword(DialogParams.General.AdminPassword(DialogCallback { result ->
            if ((result as? DialogResult.General.AdminPassword)?.success == true) {
                showDialog(DialogType.Settings.AppIdSelection(DialogParams.Settings.AppIdSelection(DialogCallback { appIdResult ->
                    if ((appIdResult as? DialogResult.Settings.AppIdSelection)?.changesMade == true) callback?.onRestartRequested()
                })))
            }
        })))
    }

    private fun showDialog(dialogType: DialogType) = childFragmentManager.showDialog(dialogType)

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        logD("onUiViewStateChanged -> uiViewState: $uiViewState")
        when (val type = uiViewState?.type) {
            is SingleUiViewStateType.Navigate -> callback?.onSettingsNavigation(type.navigationType)
            is SingleUiViewStateType.ShowDialog -> showDialog(type.dialogType)
            else -> {}
        }
    }

    /** Switches the notifications preference, as a tap on it does. */
    fun toggleNotificationsPreference() {
        notificationsPreference?.simulateClick()
    }

    companion object {
        /** The request code SettingsActivity reads the device notification settings' result by. */
        private const val DEVICE_NOTIFICATIONS_SETTINGS_REQUEST_CODE = 1
    }
}
