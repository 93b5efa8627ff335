package com.solledex.data.sources.remote.entities.feed

data class RemoteMagazineItem(
    val title: String? = null,
    val subTitle: String? = null,
    val preTitle: String? = null,
    val writer: String? = null,
    val canonicalUrl: String? = null,
    val mediaUrl: String? = null,
)
