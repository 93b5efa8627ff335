package com.solledex.data.repositories

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata
import com.solledex.domain.entities.analytics.AnalyticsEventType

interface AnalyticsRepository {

    fun sendScreenView(screenMetadata: BaseScreenMetadata)

    fun sendEvent(analyticsEventType: AnalyticsEventType)

    /**
     * Sends each key of the metadata's params as a user property with its value.
     */
    fun setUserProperty(userPropertyMetadata: BaseMetadataModel)

    fun setUserProperty(name: String, value: String)

    /**
     * Sends every push event (received / click) of the list.
     */
    fun sendPushEvents(pushEvents: List<PushEventDTO>)

    /**
     * The user properties sent on every app launch (notification permissions, theme, app id...).
     */
    fun sendMainUserProperties()

    /**
     * The utm_* query parameters of the uri the app was opened with.
     */
    fun sendUtmsUserProperties(uri: String)

    fun sendPushItemIdUserProperty(itemId: String)

    fun sendPikudUserProperties()
}
