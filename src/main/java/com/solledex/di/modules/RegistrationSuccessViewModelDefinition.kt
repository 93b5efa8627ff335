package com.solledex.di.modules

import com.solledex.presentation.dialogs.topic_registration.registraion_success.RegistrationSuccessViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationSuccessViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationSuccessViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegistrationSuccessViewModel =
        RegistrationSuccessViewModel()
}
