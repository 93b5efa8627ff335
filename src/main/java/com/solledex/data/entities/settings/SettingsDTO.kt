/*
 * Holds the app's remote settings as one immutable value: feature flags, admin and support values,
 * and URL templates for verticals, categories, items, menus, news flashes and ads. Most templates
 * are private and reached only through getters that fill them with String.format, so callers pass
 * ids instead of building URLs. Each getter returns null when its template is null. Only
 * mainVerticalId must be given; every other field has a default, so a partly filled object still
 * constructs.
 */
package com.solledex.data.entities.settings

/**
 * Most boolean flags default to false, but the feed and item loader flags, web view errors and the
 * breaking news promo default to true when not passed.
 */
data class SettingsDTO(
    //region General
    val defaultAppId: String? = null,
    val adminPassword: String? = null,
    val adminAppListUrl: String? = null,
    val featureFlagLoaderFeed: Boolean = true,
    val featureFlagLoaderItem: Boolean = true,
    val backgroundTimeMin: Int = DEFAULT_BACKGROUND_TIME_IN_MIN,
    val newsFlashesScrollInterval: Long? = null,
    //endregion

    //region Verticals
    val mainVerticalId: String,
    private val baseUrlVerticalFeed: String? = null,
    private val baseUrlCategoryFeed: String? = null,
    private val verticalsListUrl: String? = null,
    private val baseUrlVerticalCategoriesList: String? = null,
    private val baseUrlCategoryInfo: String? = null,
    private val baseUrlVerticalInfo: String? = null,
    val baseUrlSingleItem: String? = null,
    private val bottomLineBaseUrl: String? = null,
    private val newsFlashesUrl: String? = null,
    //endregion

    //region Settings
    val urlGeneralSuffix: String? = null,
    val urlDarkSuffix: String? = null,
    val urlHeaderSuffix: String? = null,
    val urlFromSwipeSuffix: String? = null,
    //endregion

    //region Ads
    val adsSettingsUrl: String? = null,
    private val vastUrl: String? = null,
    val featureFlagAds: Boolean = false,
    //endregion

    val featureFlagOutbrain: Boolean = false,
    val featureFlagWelredor: Boolean = false,

    val renewTokenUrl: String? = null,
    val registerTokenUrl: String? = null,
    val customNotificationsSubscribeUrl: String? = null,
    val customNotificationsUnsubscribeUrl: String? = null,

    //region In App Update
    val featureFlagInAppUpdate: Boolean = false,
    val forceUpdate: Boolean = false,
    val inAppUpdateMinDays: Int? = null,
    //endregion

    val featureFlagShowWebViewErrors: Boolean = true,

    //region Menu
    private val menuBottomItemsUrl: String? = null,
    private val menuWallaAppsUrl: String? = null,
    private val menuTopItemsUrl: String? = null,
    //endregion

    val supportMail: String? = null,
    val privacyUrl: String? = null,
    val termsUrl: String? = null,
    val featureFlagNativeMail: Boolean = false,
    val mailCounterUrl: String? = null,

    val pikudAutocompleteUrl: String? = null,
    val featureFlagBreakingNewsPromo: Boolean = true,

    val deviceNotificationPopupVersion: String? = null
) {
    fun getVerticalsListUrl(appId: String): String? {
        // The null check goes through let, so a missing template returns null without calling
        // String.format.
        return verticalsListUrl?.let {
            // Placeholders are filled in order. A template with more format specifiers than
            // arguments throws MissingFormatArgumentException, while extra arguments are ignored.
            String.format(verticalsListUrl, appId)
        }
    }

    fun getVerticalInfoUrl(verticalId: String): String? {
        return baseUrlVerticalInfo?.let {
            String.format(baseUrlVerticalInfo, verticalId)
        }
    }

    // Argument order matters: appId fills the first placeholder and verticalId the second, so a
    // template "base/%s/cat/%s" with "a1" and "v2" gives "base/a1/cat/v2".
    fun getVerticalCategoriesListUrl(appId: String, verticalId: String): String? {
        return baseUrlVerticalCategoriesList?.let {
            String.format(baseUrlVerticalCategoriesList, appId, verticalId)
        }
    }

    // Same two-argument pattern as the categories list, with appId first and verticalId second.
    fun getVerticalFeedUrl(appId: String, verticalId: String): String? {
        return baseUrlVerticalFeed?.let {
            String.format(baseUrlVerticalFeed, appId, verticalId)
        }
    }

    fun getCategoryInfoUrl(categoryId: String): String? {
        return baseUrlCategoryInfo?.let {
            String.format(baseUrlCategoryInfo, categoryId)
        }
    }

    // Here categoryId takes the second placeholder, after appId.
    fun getCategoryFeedUrl(appId: String, categoryId: String): String? {
        return baseUrlCategoryFeed?.let {
            String.format(baseUrlCategoryFeed, appId, categoryId)
        }
    }

    fun getMenuBottomItemsUrl(appId: String): String? {
        return menuBottomItemsUrl?.let {
            String.format(menuBottomItemsUrl, appId)
        }
    }

    fun getMenuWallaAppsUrl(appId: String): String? {
        return menuWallaAppsUrl?.let {
            String.format(menuWallaAppsUrl, appId)
        }
    }

    fun getMenuTopItemsUrl(appId: String): String? {
        return menuTopItemsUrl?.let {
            String.format(menuTopItemsUrl, appId)
        }
    }

    // Unlike the other templates, baseUrlSingleItem is public, so callers can also read the
    // unformatted template.
    fun getSingleItemUrl(itemId: String): String? {
        return baseUrlSingleItem?.let {
            String.format(baseUrlSingleItem, itemId)
        }
    }

    fun getBottomLineUrl(bottomLineId: String): String? {
        return bottomLineBaseUrl?.let {
            String.format(bottomLineBaseUrl, bottomLineId)
        }
    }

    fun getNewsFlashesUrl(appId: String): String? {
        return newsFlashesUrl?.let {
            String.format(newsFlashesUrl, appId)
        }
    }

    // The ads URL is not built with String.format; the two values are appended as query
    // parameters.
    fun getVastUrl(appVersion: String, verticalId: String): String? {
        // Both null and empty templates yield null here, unlike the other getters, which only
        // check for null.
        return if (vastUrl.isNullOrEmpty()) {
            null
        } else {
            "${vastUrl}&app_version=${appVersion}&vertical_id=$verticalId"
        }
    }

    companion object {
        /**
         * Default for backgroundTimeMin, in minutes, when no value is passed.
         */
        const val DEFAULT_BACKGROUND_TIME_IN_MIN = 5
    }
}
