/*
 * Keeps a topic's add date as a raw, unparsed string.
 */
package com.solledex.wallacorenotifications.data.models.fcm_topics

data class TopicInfo(
    val addDate: String
)
