package com.solledex.presentation.feed.fragment.entities.feed_items.params

class PresentationFeedButtonParams(
    val title: String,
    val color: String?,
    var onClick: (() -> Unit)? = null
)
