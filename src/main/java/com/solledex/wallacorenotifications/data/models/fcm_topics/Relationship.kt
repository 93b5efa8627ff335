/*
 * Maps topic keys to their TopicInfo, so each key appears once.
 */
package com.solledex.wallacorenotifications.data.models.fcm_topics

data class Relationship(
    val topics: Map<String, TopicInfo>
)
