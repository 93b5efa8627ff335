/*
 * Turns a TraceType value into a newly built WallaTrace. getTrace picks the category branch, and a
 * category dispatcher picks the leaf case. The leaf builder then calls getNewTrace with the case's
 * traceName and may add string attributes such as feed_id, topic_id or parts of a URL. The
 * companion object keeps no state, so each call returns a new trace and calls can come in any
 * order. Only the Item page load derives its trace name, by formatting traceName with the URL
 * host.
 */
package com.solledex.utils.helpers.perfornamce

import java.net.URL

class PerformanceHelper {
    companion object {
        /**
         * This is the only public entry point. The when is the returned expression and has no else
         * branch, so the compiler requires a branch for every subtype of TraceType. Adding a case
         * there stops the build here until the case is routed.
         */
        fun getTrace(type: TraceType): WallaTrace {
            return when (type) {
                is TraceType.Splash -> getSplashTrace(type)
                is TraceType.Feed -> getFeedTrace(type)
                is TraceType.Item -> getItemTrace(type)
                is TraceType.Web -> getWebTrace(type)
                is TraceType.Settings -> getSettingsTrace(type)
                is TraceType.Menu -> getMenuTrace(type)
                is TraceType.Other -> getOtherTrace(type)
                is TraceType.Api -> getApiTrace(type)
            }
        }

        /**
         * None of the Splash cases adds attributes. The traceName carried by each case is the
         * whole identity of its trace.
         */
        private fun getSplashTrace(type: TraceType.Splash): WallaTrace {
            return when (type) {
                is TraceType.Splash.Sequence -> getSplashSequenceTrace(type)
                is TraceType.Splash.FetchSettings -> getSplashFetchSettingsTrace(type)
                is TraceType.Splash.FetchVerticals -> getSplashFetchVerticalsTrace(type)
                is TraceType.Splash.NotificationRegistration -> getSplashNotificationRegistrationTrace(type)
                is TraceType.Splash.UpdateAdvertisingId -> getSplashUpdateAdvertisingIdTrace(type)
                is TraceType.Splash.ClearCurrentFeedItems -> getSplashClearCurrentFeedItemsTrace(type)
                is TraceType.Splash.LoadSponsorship -> getSplashLoadSponsorshipTrace(type)
            }
        }

        private fun getSplashSequenceTrace(type: TraceType.Splash.Sequence): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashFetchSettingsTrace(type: TraceType.Splash.FetchSettings): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashFetchVerticalsTrace(type: TraceType.Splash.FetchVerticals): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashNotificationRegistrationTrace(type: TraceType.Splash.NotificationRegistration): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashUpdateAdvertisingIdTrace(type: TraceType.Splash.UpdateAdvertisingId): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashClearCurrentFeedItemsTrace(type: TraceType.Splash.ClearCurrentFeedItems): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSplashLoadSponsorshipTrace(type: TraceType.Splash.LoadSponsorship): WallaTrace {
            return getNewTrace(type.traceName)
        }

        //region Feed
        private fun getFeedTrace(type: TraceType.Feed): WallaTrace {
            // All four Feed cases tag the trace with feed_id, so feed traces can be grouped by
            // feed whatever the operation.
            return when (type) {
                is TraceType.Feed.FetchVerticalFeed -> getFetchVerticalFeedTrace(type)
                is TraceType.Feed.FetchVerticalTopNavigation -> getFetchVerticalTopNavigationTrace(type)
                is TraceType.Feed.FetchCategoryFeed -> getFetchCategoryFeedTrace(type)
                is TraceType.Feed.TopicRegistration -> getFeedTopicRegistrationTrace(type)
            }
        }

        private fun getFetchVerticalFeedTrace(type: TraceType.Feed.FetchVerticalFeed): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.feedId)
            return trace
        }

        private fun getFetchVerticalTopNavigationTrace(type: TraceType.Feed.FetchVerticalTopNavigation): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.feedId)
            return trace
        }

        private fun getFetchCategoryFeedTrace(type: TraceType.Feed.FetchCategoryFeed): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.feedId)
            return trace
        }

        /**
         * Topic details are added next to feed_id. topicId is turned into text with toString. A
         * null topicName is stored as the literal N/A, so topic_name is set on every registration
         * trace, even one without a name.
         */
        private fun getFeedTopicRegistrationTrace(type: TraceType.Feed.TopicRegistration): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.feedId)
            trace.putAttribute("topic_id", type.topicId.toString())
            trace.putAttribute("topic_name", type.topicName ?: "N/A")
            return trace
        }
        //endregion

        //region Item
        private fun getItemTrace(type: TraceType.Item): WallaTrace {
            // FetchItem carries no details. PageLoad derives both its trace name and an attribute
            // from the item URL.
            return when (type) {
                is TraceType.Item.FetchItem -> getItemFetchTrace(type)
                is TraceType.Item.PageLoad -> getItemPageLoadTrace(type)
            }
        }

        private fun getItemFetchTrace(type: TraceType.Item.FetchItem): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getItemPageLoadTrace(type: TraceType.Item.PageLoad): WallaTrace {
            val url = URL(type.itemUrl)
            val trace = getNewTrace(type.traceName.format(url.host))
            // Paths longer than 100 characters are shortened before being stored
            trace.putAttribute("item_path", if (url.path.length > 100) url.path.substring(0, 99) else url.path)
            return trace
        }
        //endregion

        //region Web
        private fun getWebTrace(type: TraceType.Web): WallaTrace {
            // Web has one case. Like the other dispatchers, this when must cover every Web subtype
            // to compile.
            return when (type) {
                is TraceType.Web.PageLoad -> getWebPageLoadTrace(type)
            }
        }

        /**
         * Unlike the item page load, the trace name is fixed and the host goes into its own
         * web_host attribute. The trace is built before the URL is parsed. An unparsable web URL
         * therefore throws after the trace object exists, and that trace is never returned.
         */
        private fun getWebPageLoadTrace(type: TraceType.Web.PageLoad): WallaTrace {
            val trace = getNewTrace(type.traceName)
            val url = URL(type.webUrl)
            trace.putAttribute("web_host", url.host)
            // Paths longer than 100 characters are shortened before being stored
            trace.putAttribute("web_path", if (url.path.length > 100) url.path.substring(0, 99) else url.path)
            return trace
        }
        //endregion

        //region Settings
        private fun getSettingsTrace(type: TraceType.Settings): WallaTrace {
            // The branches list the leaf types inside the nested Notifications,
            // CustomNotifications and Topics groups. Every Settings subtype must be one of these
            // six for this when to compile.
            return when (type) {
                is TraceType.Settings.Notifications.TurnedOn -> getSettingsNotificationsTurnOnTrace(type)
                is TraceType.Settings.Notifications.TurnedOff -> getSettingsNotificationsTurnOffTrace(type)
                is TraceType.Settings.CustomNotifications.TurnedOn -> getSettingsCustomNotificationsTurnOnTrace(type)
                is TraceType.Settings.CustomNotifications.TurnedOff -> getSettingsCustomNotificationsTurnOffTrace(type)
                is TraceType.Settings.Topics.Subscribe -> getSettingsTopicSubscribeTrace(type)
                is TraceType.Settings.Topics.Unsubscribe -> getSettingsTopicUnsubscribeTrace(type)
            }
        }

        /**
         * The four notification toggles carry no attributes. On and off are told apart only by
         * their traceName.
         */
        private fun getSettingsNotificationsTurnOnTrace(type: TraceType.Settings.Notifications.TurnedOn): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSettingsNotificationsTurnOffTrace(type: TraceType.Settings.Notifications.TurnedOff): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSettingsCustomNotificationsTurnOnTrace(type: TraceType.Settings.CustomNotifications.TurnedOn): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getSettingsCustomNotificationsTurnOffTrace(type: TraceType.Settings.CustomNotifications.TurnedOff): WallaTrace {
            return getNewTrace(type.traceName)
        }

        /**
         * Subscribe and Unsubscribe both store the same topic_id key, so the two can be matched
         * per topic. Unlike the feed topic registration, topicId is passed here without
         * conversion.
         */
        private fun getSettingsTopicSubscribeTrace(type: TraceType.Settings.Topics.Subscribe): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("topic_id", type.topicId)
            return trace
        }

        private fun getSettingsTopicUnsubscribeTrace(type: TraceType.Settings.Topics.Unsubscribe): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("topic_id", type.topicId)
            return trace
        }
        //endregion

        //region Menu
        private fun getMenuTrace(type: TraceType.Menu): WallaTrace {
            // The Menu and Other cases add no attributes and return the bare named trace.
            return when (type) {
                is TraceType.Menu.FetchItems -> getMenuFetchItemsTrace(type)
                is TraceType.Menu.FetchBottomSheetItems -> getMenuFetchBottomSheetItemsTrace(type)
            }
        }

        private fun getMenuFetchItemsTrace(type: TraceType.Menu.FetchItems): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getMenuFetchBottomSheetItemsTrace(type: TraceType.Menu.FetchBottomSheetItems): WallaTrace {
            return getNewTrace(type.traceName)
        }
        //endregion

        //region Other
        private fun getOtherTrace(type: TraceType.Other): WallaTrace {
            return when (type) {
                is TraceType.Other.FetchNewsFlashes -> getOtherFetchNewsFlashesTrace(type)
                is TraceType.Other.FetchBottomLine -> getOtherFetchBottomLineTrace(type)
            }
        }

        private fun getOtherFetchNewsFlashesTrace(type: TraceType.Other.FetchNewsFlashes): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getOtherFetchBottomLineTrace(type: TraceType.Other.FetchBottomLine): WallaTrace {
            return getNewTrace(type.traceName)
        }
        //endregion

        //region Api
        private fun getApiTrace(type: TraceType.Api): WallaTrace {
            // Eleven cases are routed here. The vertical and category fetches all write their id
            // under the same feed_id key, so only the trace name separates a vertical id from a
            // category id.
            return when (type) {
                is TraceType.Api.FetchVerticalsList -> getApiFetchVerticalsListTrace(type)
                is TraceType.Api.FetchVertical -> getApiFetchVerticalTrace(type)
                is TraceType.Api.FetchVerticalFeed -> getApiFetchVerticalFeedTrace(type)
                is TraceType.Api.FetchVerticalTopNavigation -> getApiFetchVerticalTopNavigationTrace(type)
                is TraceType.Api.FetchCategory -> getApiFetchCategoryApiTrace(type)
                is TraceType.Api.FetchCategoryFeed -> getApiFetchCategoryFeedApiTrace(type)
                is TraceType.Api.FetchItem -> getApiFetchItemTrace(type)
                is TraceType.Api.FetchMenuItems -> getApiFetchMenuItemsTrace(type)
                is TraceType.Api.FetchNewsFlashes -> getApiFetchNewsFlashesTrace(type)
                is TraceType.Api.FetchBottomLine -> getApiFetchBottomLineTrace(type)
                is TraceType.Api.FetchSettings -> getApiFetchElectionsSettings(type)
            }
        }

        private fun getApiFetchVerticalsListTrace(type: TraceType.Api.FetchVerticalsList): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getApiFetchVerticalTrace(type: TraceType.Api.FetchVertical): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.verticalId)
            return trace
        }

        private fun getApiFetchVerticalFeedTrace(type: TraceType.Api.FetchVerticalFeed): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.verticalId)
            return trace
        }

        private fun getApiFetchVerticalTopNavigationTrace(type: TraceType.Api.FetchVerticalTopNavigation): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.verticalId)
            return trace
        }

        /**
         * Category ids also go under feed_id, matching Feed.FetchCategoryFeed, which uses the same
         * key.
         */
        private fun getApiFetchCategoryApiTrace(type: TraceType.Api.FetchCategory): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.categoryId)
            return trace
        }

        private fun getApiFetchCategoryFeedApiTrace(type: TraceType.Api.FetchCategoryFeed): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("feed_id", type.categoryId)
            return trace
        }

        /**
         * Unlike Item.PageLoad, the Api item fetch records nothing about the item.
         */
        private fun getApiFetchItemTrace(type: TraceType.Api.FetchItem): WallaTrace {
            return getNewTrace(type.traceName)
        }

        /**
         * The menu URL is stored whole, with none of the 100-character shortening applied to item
         * and web paths.
         */
        private fun getApiFetchMenuItemsTrace(type: TraceType.Api.FetchMenuItems): WallaTrace {
            val trace = getNewTrace(type.traceName)
            trace.putAttribute("menu_url", type.url)
            return trace
        }

        private fun getApiFetchNewsFlashesTrace(type: TraceType.Api.FetchNewsFlashes): WallaTrace {
            return getNewTrace(type.traceName)
        }

        private fun getApiFetchBottomLineTrace(type: TraceType.Api.FetchBottomLine): WallaTrace {
            return getNewTrace(type.traceName)
        }

        /**
         * This is reached from TraceType.Api.FetchSettings. Like the other plain cases, it returns
         * only the named trace.
         */
        private fun getApiFetchElectionsSettings(type: TraceType.Api.FetchSettings): WallaTrace {
            return getNewTrace(type.traceName)
        }
        //endregion

        private fun getNewTrace(traceName: String): WallaTrace {
            // Every trace is constructed here, and each builder above passes through this method.
            // A change to how traces are created therefore applies to all cases. A new WallaTrace
            // is made on each call and nothing is kept.
            return WallaTrace(traceName)
        }
    }
}
