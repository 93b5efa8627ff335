package com.solledex.data.sources.analytics.entities

/**
 * The name an analytics event is sent under.
 */
sealed class AnalyticsEventName(val name: String) {
    object Click : AnalyticsEventName("click")
    object Swipe : AnalyticsEventName("swipe")
    object MenuOpen : AnalyticsEventName("menu_open")
    object MenuClosed : AnalyticsEventName("menu_closed")
    object PullToRefresh : AnalyticsEventName("pull_to_refresh")
    object ReadMail : AnalyticsEventName("read_mail")

    /** A name given by the caller, sent as is. */
    class Custom(name: String) : AnalyticsEventName(name)

    override fun toString() = "AnalyticsEventName($name)"
}
