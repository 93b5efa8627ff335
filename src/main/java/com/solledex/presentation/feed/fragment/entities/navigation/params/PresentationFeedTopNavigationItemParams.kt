package com.solledex.presentation.feed.fragment.entities.navigation.params

class PresentationFeedTopNavigationItemParams(
    val title: String,
    val color: String?,
    var onClick: (() -> Unit)? = null
)
