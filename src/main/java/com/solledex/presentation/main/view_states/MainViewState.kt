package com.solledex.presentation.main.view_states

/**
 * page starts at -1, below any real position, and screenType starts null; neither names a fragment
 * or screen until set.
 */
data class MainViewState(
        var page: Int = -1, // Position of opened fragment
        var toolbarType: ToolbarType = ToolbarType.MAIN, // type of toolbar to be displayed
        var title: String? = null, // title of toolbar when "VERTICAL" type
        var color: String? = null, // color of toolbar when "VERTICAL" type
        var mailCounter: String? = null, // mail counter text
        var screenType: ScreenType? = null // which screen does the page display
) {
        enum class ToolbarType {
                MAIN,
                VERTICAL
        }

        enum class ScreenType {
                FEED,
                CATEGORIES,
                FLASHES,
                SETTINGS,
                MAIL,
                VERTICALS
        }
}
