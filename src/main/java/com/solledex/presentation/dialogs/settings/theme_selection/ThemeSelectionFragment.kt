package com.solledex.presentation.dialogs.settings.theme_selection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.preference.PreferenceFragmentCompat
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.presentation.custom.widgets.preferences.WallaCheckBoxPreference
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The themes (res/xml/settings_theme_selection, a row keyed by each theme's key), the current one
 * checked; a tap saves and applies the theme and ends the dialog with whether it changed.
 */
class ThemeSelectionFragment : PreferenceFragmentCompat(), IDialogChild {

    private val viewModel: ThemeSelectionViewModel by viewModel(named("theme_selection_dialog_vm"))

    override var parent: IDialogParent? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_theme_selection, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferenceScreen.isPersistent = false
        val currentTheme = viewModel.getCurrentTheme()
        ApplicationUtil.Companion.Theme.values().forEach { theme ->
            findPreference<WallaCheckBoxPreference>(theme.getKey(requireContext()))?.apply {
                setState(
                    if (theme == currentTheme) WallaCheckBoxPreference.State.CHECKED else WallaCheckBoxPreference.State.UNCHECKED,
                    false
                )
                setCallback(object : WallaCheckBoxPreference.WallaCheckBoxPreferenceCallback {
                    override fun onClicked(checkBoxPreference: WallaCheckBoxPreference) {
                        viewModel.onThemeSelected(requireContext(), theme)
                    }
                })
            }
        }
        viewModel.singleEventsViewState.observe(viewLifecycleOwner) {
            (it.getContentIfNotHandled() as? ThemeSelectionSingleEventsViewState.Dismiss)?.let { dismiss ->
                parent?.onChildResult(dismiss.result)
            }
        }
    }

    companion object {
        fun newInstance() = ThemeSelectionFragment().apply { arguments = bundleOf() }
    }
}
