package com.solledex.domain.usecases.app.scheme

import com.solledex.core.utils.UrlUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import io.reactivex.Completable

/**
 * Subscribes to the notification topic named by the scheme's topicId parameter.
 */
class SubscribeTopicBySchemeUseCase(
    private val subscribeNotificationTopicUseCase: SubscribeNotificationTopicUseCase
) : BaseUseCase<SubscribeTopicBySchemeUseCase.Params, Completable>() {

    class Params(val scheme: String)

    override fun run(params: Params?): Completable {
        val topicId = params?.scheme?.let { UrlUtil.splitUrlParams(it)[KEY_TOPIC_ID] }
            ?: return Completable.error(Throwable("SubscribeTopicBySchemeUseCase -> no topicId in scheme = ${params?.scheme}"))
        logD(this, "SubscribeTopicBySchemeUseCase -> topicId = $topicId")
        return subscribeNotificationTopicUseCase(topicId)
    }

    companion object {
        const val KEY_TOPIC_ID = "topicId"
    }
}
