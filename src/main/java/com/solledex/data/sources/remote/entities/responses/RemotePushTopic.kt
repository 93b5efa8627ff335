package com.solledex.data.sources.remote.entities.responses

data class RemotePushTopic(
    val topicId: Int? = null,
    val name: String? = null,
    val isDefault: Boolean? = null,
    val isActive: Boolean? = null,
)
