package com.solledex.presentation.settings.fragment

import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel

/**
 * The view model of the settings preferences fragment; its navigation and dialogs go through
 * BaseFragmentViewModel.
 */
class SettingsFragmentViewModel : BaseFragmentViewModel()
