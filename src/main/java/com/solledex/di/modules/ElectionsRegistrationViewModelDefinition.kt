/*
 * Koin definition that builds the elections registration view model with no constructor arguments,
 * so no bindings need to exist in the scope for it.
 */
package com.solledex.di.modules

import com.solledex.presentation.dialogs.elections.registraion.ElectionsRegistrationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ElectionsRegistrationViewModelDefinition : Function2<Scope, ParametersHolder, ElectionsRegistrationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ElectionsRegistrationViewModel =
        ElectionsRegistrationViewModel()
}
