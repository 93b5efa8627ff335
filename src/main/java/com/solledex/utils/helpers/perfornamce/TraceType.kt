package com.solledex.utils.helpers.perfornamce

/**
 * The performance traces of the app. Each type carries the trace name and the values
 * PerformanceHelper puts into the trace's attributes.
 */
sealed class TraceType(val traceName: String) {

    sealed class Splash(traceName: String) : TraceType(traceName) {
        class Sequence : Splash("splash_sequence")
        class FetchSettings : Splash("splash_fetch_settings")
        class FetchVerticals : Splash("splash_fetch_verticals")
        class NotificationRegistration : Splash("splash_notification_registration")
        class UpdateAdvertisingId : Splash("splash_update_advertising_id")
        class ClearCurrentFeedItems : Splash("splash_clear_current_feed_items")
        class LoadSponsorship : Splash("splash_load_sponsorship")
    }

    sealed class Feed(traceName: String, val feedId: String) : TraceType(traceName) {
        class FetchVerticalFeed(feedId: String) : Feed("feed_fetch_vertical_feed", feedId)
        class FetchVerticalTopNavigation(verticalId: String) : Feed("feed_fetch_vertical_top_navigation", verticalId)
        class FetchCategoryFeed(feedId: String) : Feed("feed_fetch_category_feed", feedId)
        class TopicRegistration(feedId: String, val topicId: Any?, val topicName: String?) :
            Feed("feed_topic_registration", feedId)
    }

    sealed class Item(traceName: String) : TraceType(traceName) {
        class FetchItem(val itemId: String) : Item("item_fetch")

        /** The name is a format string that takes the item's host. */
        class PageLoad(val itemUrl: String) : Item("item_page_load_%s")
    }

    sealed class Web(traceName: String) : TraceType(traceName) {
        class PageLoad(val webUrl: String) : Web("web_page_load")
    }

    sealed class Settings(traceName: String) : TraceType(traceName) {
        sealed class Notifications(traceName: String) : Settings(traceName) {
            class TurnedOn : Notifications("settings_notifications_turned_on")
            class TurnedOff : Notifications("settings_notifications_turned_off")
        }

        sealed class CustomNotifications(traceName: String) : Settings(traceName) {
            class TurnedOn : CustomNotifications("settings_custom_notifications_turned_on")
            class TurnedOff : CustomNotifications("settings_custom_notifications_turned_off")
        }

        sealed class Topics(traceName: String, val topicId: String) : Settings(traceName) {
            class Subscribe(topicId: String) : Topics("settings_topic_subscribe", topicId)
            class Unsubscribe(topicId: String) : Topics("settings_topic_unsubscribe", topicId)
        }
    }

    sealed class Menu(traceName: String) : TraceType(traceName) {
        class FetchItems : Menu("menu_fetch_items")
        class FetchBottomSheetItems : Menu("menu_fetch_bottom_sheet_items")
    }

    sealed class Other(traceName: String) : TraceType(traceName) {
        class FetchNewsFlashes : Other("other_fetch_news_flashes")
        class FetchBottomLine : Other("other_fetch_bottom_line")
    }

    sealed class Api(traceName: String) : TraceType(traceName) {
        class FetchVerticalsList : Api("api_fetch_verticals_list")
        class FetchVertical(val verticalId: String) : Api("api_fetch_vertical")
        class FetchVerticalFeed(val verticalId: String) : Api("api_fetch_vertical_feed")
        class FetchVerticalTopNavigation(val verticalId: String) : Api("api_fetch_vertical_top_navigation")
        class FetchCategory(val categoryId: String) : Api("api_fetch_category")
        class FetchCategoryFeed(val categoryId: String) : Api("api_fetch_category_feed")
        class FetchItem(val itemId: String) : Api("api_fetch_item")
        class FetchMenuItems(val url: String) : Api("api_fetch_menu_items")
        class FetchNewsFlashes : Api("api_fetch_news_flashes")
        class FetchBottomLine : Api("api_fetch_bottom_line")
        class FetchSettings : Api("api_fetch_settings")
    }
}
