/*
 * Koin definition for the notification topics dialog's view model. It hands the view model use
 * cases to observe topics and to subscribe to or unsubscribe from a topic, all resolved from the
 * current scope.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.notifications.topics.ObserveNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeNotificationTopicUseCase
import com.solledex.presentation.dialogs.settings.notification_topics.NotificationTopicsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationTopicsViewModelDefinition : Function2<Scope, ParametersHolder, NotificationTopicsViewModel> {
    /**
     * If any of the three use cases has no binding, Koin throws here and no view model is
     * returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationTopicsViewModel =
        NotificationTopicsViewModel(
            scope.get<ObserveNotificationTopicsUseCase>(),
            scope.get<SubscribeNotificationTopicUseCase>(),
            scope.get<UnsubscribeNotificationTopicUseCase>()
        )
}
