package com.solledex.di.modules

import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * To be registered as a singleton: every settings view model must share the one back stack.
 */
internal object NavigationManagerDefinition : Function2<Scope, ParametersHolder, NavigationManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationManager =
        NavigationManager()
}
