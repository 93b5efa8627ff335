package com.solledex.presentation.news_flashes.view_states

sealed class NewsFlashesSingleViewStateEvent {
    class ScrollToPosition(val position: Int) : NewsFlashesSingleViewStateEvent()
}
