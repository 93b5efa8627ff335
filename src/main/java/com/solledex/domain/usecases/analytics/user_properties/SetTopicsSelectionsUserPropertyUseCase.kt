/*
 * Records which notification topics the user is subscribed to as an analytics user property. It
 * fetches all topics, keeps the subscribed ones' ids and passes that list to the generic user
 * property use case.
 */
package com.solledex.domain.usecases.analytics.user_properties

import com.solledex.data.sources.analytics.metadata_entities.user_property.TopicSelectionUserPropertyMetadata
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.SetUserPropertyUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase

class SetTopicsSelectionsUserPropertyUseCase(
    private val setUserPropertyUseCase: SetUserPropertyUseCase,
    private val getNotificationTopicsUseCase: GetNotificationTopicsUseCase
) : BaseUseCase<BaseUseCase.None, Unit>() {
    /**
     * Takes no input; params is ignored.
     */
    override fun run(params: None?) {
        // With no subscribed topics, an empty list is still passed on.
        val topicsSelectedIds = getNotificationTopicsUseCase().filter { it.isSubscribed }
            .map { it.topicId }
        setUserPropertyUseCase(
            SetUserPropertyUseCase.Params(
                TopicSelectionUserPropertyMetadata(
                    topicSelectionUserPropertyValue = topicsSelectedIds
                )
            )
        )
    }
}
