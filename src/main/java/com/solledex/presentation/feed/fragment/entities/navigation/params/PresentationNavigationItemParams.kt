package com.solledex.presentation.feed.fragment.entities.navigation.params

class PresentationNavigationItemParams(
    val title: String,
    var onClick: (() -> Unit)? = null
)
