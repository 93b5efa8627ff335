package com.solledex.di.modules

import com.solledex.presentation.dialogs.settings.notification_topics.NotificationTopicsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationTopicsViewModelDefinition : Function2<Scope, ParametersHolder, NotificationTopicsViewModel> {
    /**
     * Needs nothing from the scope, so resolving it cannot fail on a missing definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationTopicsViewModel =
        NotificationTopicsViewModel()
}
