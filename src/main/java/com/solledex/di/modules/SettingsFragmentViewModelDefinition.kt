package com.solledex.di.modules

import com.solledex.presentation.settings.fragment.SettingsFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsFragmentViewModelDefinition : Function2<Scope, ParametersHolder, SettingsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsFragmentViewModel =
        SettingsFragmentViewModel()
}
