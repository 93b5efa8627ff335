/*
 * Subscribes to one fixed Firebase topic through the notifications repository, ignoring whatever
 * params are passed.
 */
package com.solledex.domain.usecases.notifications.registration

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class SubscribeToRemoteConfigTopicUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<String, Unit>()  {
    override fun run(params: String?) {
        notificationsRepository.subscribeToFirebaseTopic("NEWS_V2_FORCE_RC")
    }
}
