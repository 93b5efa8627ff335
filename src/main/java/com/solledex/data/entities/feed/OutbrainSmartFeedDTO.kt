package com.solledex.data.entities.feed

/**
 * @widgetIndex - this will be the widget index on page
 */
data class OutbrainSmartFeedDTO(
    val currentUrl: String,
    val widgetId: String,
    val widgetIndex: Int,
    val headerType: HeaderType
) {

    /**
     * Sealed with two objects, so a when over HeaderType can be exhaustive without else.
     */
    sealed class HeaderType {
        object Full : HeaderType()
        object Line: HeaderType()
    }

}
