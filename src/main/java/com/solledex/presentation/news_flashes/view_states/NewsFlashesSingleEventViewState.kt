package com.solledex.presentation.news_flashes.view_states

/**
 * A null event means there is nothing to do.
 */
data class NewsFlashesSingleEventViewState(
    var event: NewsFlashesSingleViewStateEvent? = null
)
