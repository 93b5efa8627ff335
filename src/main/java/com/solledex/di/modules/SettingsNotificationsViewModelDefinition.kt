/*
 * Gives Koin the settings notifications view model, built from navigation, the user display
 * settings getter and the FCM topic list use case.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.presentation.settings.compose_fragment.settings_notifications_view.SettingsNotificationsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsNotificationsViewModelDefinition : Function2<Scope, ParametersHolder, SettingsNotificationsViewModel> {
    /**
     * Argument order must follow the view model's constructor. All three types differ, so a wrong
     * order fails to compile instead of binding the wrong value.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsNotificationsViewModel =
        SettingsNotificationsViewModel(
            scope.get<NavigationManager>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<GetListTopicsUseCase>()
        )
}
