package com.solledex.domain.usecases.fcm

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The push topics the notifications server offers.
 */
class GetListTopicsUseCase(private val notificationsRepository: NotificationsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<RemotePushTopic>>>() {

    override fun run(params: None?): Single<List<RemotePushTopic>> = notificationsRepository.getListTopics()
}
