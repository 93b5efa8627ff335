/*
 * Koin definition for the elections registration success view model, which has no constructor
 * arguments and so looks nothing up in the scope.
 */
package com.solledex.di.modules

import com.solledex.presentation.dialogs.elections.registraion_success.ElectionsRegistrationSuccessViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ElectionsRegistrationSuccessViewModelDefinition : Function2<Scope, ParametersHolder, ElectionsRegistrationSuccessViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ElectionsRegistrationSuccessViewModel =
        ElectionsRegistrationSuccessViewModel()
}
