package com.solledex.presentation.feed.fragment.entities.mappers

import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.FeedLiveVideoDTO
import com.solledex.data.entities.feed.IFrameDTO
import com.solledex.data.entities.feed.MundialSponsorDto
import com.solledex.data.entities.feed.OutbrainDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.navigation.FeedTopTopNavigationItem
import com.solledex.presentation.feed.fragment.entities.navigation.params.PresentationFeedTopNavigationItemParams
import com.solledex.presentation.navigation.NavigationType
import com.welredor.android.Welredor

/*
 * The feed's mappers called on the data item itself, with the callback names the feed's view
 * model uses. Each one hands over to the mapper of the same name that takes the item as its first
 * argument.
 */

// FEED HEADER ITEM
fun DataFeedItem.Header.mapFromDataFeedHeaderItemToPresentationFeedItem(
    welredor: Welredor,
    onFeedHeaderClick: (() -> Unit)? = null,
    onParamsAttachToWindow: (() -> Unit)? = null,
    onFeedHeaderBellClick: (() -> Unit)? = null,
    onFeedMoreClick: (() -> Unit)? = null,
    getNotificationPrefs: (() -> Boolean)? = null,
    onSponsorClick: ((MundialSponsorDto) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedHeaderItemToPresentationFeedItem(
    entity = this,
    welredor = welredor,
    onClick = onFeedHeaderClick,
    onSponsorClick = onSponsorClick,
    onBellClick = onFeedHeaderBellClick,
    onMoreClick = onFeedMoreClick,
    deviceNotificationsEnabled = getNotificationPrefs,
    onAttachToWindow = onParamsAttachToWindow
)

// FEED SINGLE ITEM
fun DataFeedItem.SingleItem.mapFromDataFeedSingleItemToPresentationFeedItem(
    onFeedItemClick: (() -> Unit)? = null,
    onFeedItemAttachToWindow: (() -> Unit)? = null,
    onItemAdClicked: ((NavigationType.Link) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedSingleItemToPresentationFeedItem(
    entity = this,
    onClick = onFeedItemClick,
    onSurveyClick = onItemAdClicked,
    onAttachToWindow = onFeedItemAttachToWindow
)

// FEED DUAL ITEM
fun DataFeedItem.DualItem.mapFromDataFeedDualItemToPresentationFeedItem(
    onFeedItemClick: (() -> Unit)? = null,
    onSecondaryFeedItemClick: (() -> Unit)? = null,
    onFeedItemAttachToWindow: (() -> Unit)? = null,
    onSecondaryFeedItemAttachToWindow: (() -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedDualItemToPresentationFeedItem(
    entity = this,
    onFirstItemClick = onFeedItemClick,
    onSecondItemClick = onSecondaryFeedItemClick,
    onFirstItemAttachToWindow = onFeedItemAttachToWindow,
    onSecondItemAttachToWindow = onSecondaryFeedItemAttachToWindow
)

// FEED LIVE VIDEO ITEM
/**
 * Without a VAST ad tag the player gets an empty one.
 */
fun DataFeedItem.LiveVideo.mapFromDataFeedLiveVideoItemToPresentationFeedItem(
    vastAdTag: String?,
    adsFeatureFlag: Boolean,
    onMuteChange: ((Boolean) -> Unit)? = null,
    onFullscreenClick: ((Boolean, String, String?) -> Unit)? = null,
    onTitleStripClick: ((FeedLiveVideoDTO) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedLiveVideoItemToPresentationFeedItem(
    entity = this,
    adTag = vastAdTag ?: "",
    adsFeatureFlag = adsFeatureFlag,
    onMuteChange = onMuteChange,
    onFullscreenClick = onFullscreenClick,
    onTitleStripClick = onTitleStripClick
)

// FEED IFRAME ITEM
fun DataFeedItem.IFrame.mapFromDataFeedIFrameItemToPresentationFeedItem(
    onIFrameClick: ((IFrameDTO) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedIFrameItemToPresentationFeedItem(
    entity = this,
    onClick = onIFrameClick
)

// OUTBRAIN
fun DataFeedItem.Ad.Outbrain.mapFromDataFeedOutbrainAdItemsToPresentationFeedItem(
    onRecommendationClick: ((OutbrainDTO) -> Unit)? = null,
    onDisclosureClick: ((OutbrainDTO) -> Unit)? = null,
    firstInSection: Boolean
): PresentationFeedListItem<*> = mapFromDataFeedOutbrainAdItemsToPresentationFeedItem(
    entity = this,
    onClick = onRecommendationClick,
    onDisclosureIconClick = onDisclosureClick,
    withOutBrainLogo = firstInSection
)

// TABOOLA
fun DataFeedItem.Ad.Taboola.mapFromDataFeedTaboolaAdItemsToPresentationFeedItem(
    onTaboolaMiddleItemClick: ((String, Boolean) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedTaboolaAdItemsToPresentationFeedItem(
    entity = this,
    onClick = onTaboolaMiddleItemClick
)

// FEED BOTTOM LINE ITEM
fun DataFeedItem.BottomLine.mapFromDataFeedBottomLineItemToPresentationFeedItem(
    onFeedBottomLineItemClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedBottomLineItemToPresentationFeedItem(
    entity = this,
    onClick = onFeedBottomLineItemClick
)

// DFP
fun DataFeedItem.Ad.Dfp.mapFromDataFeedDfpAdItemToPresentationFeedItem(
    welredor: Welredor
): PresentationFeedListItem<*> = mapFromDataFeedDfpAdItemToPresentationFeedItem(
    entity = this,
    welredor = welredor
)

// FEED DAILY TIPS ITEM
fun DataFeedItem.DailyTip.mapFromDataFeedDailyTipsItemToPresentationFeedItem(
    onFeedDailyTipClick: ((ItemDTO) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedDailyTipsItemToPresentationFeedItem(
    entity = this,
    onClick = onFeedDailyTipClick
)

// NAVIGATION ITEMS
fun DataFeedItem.NavigationItems.mapFromDataFeedNavigationItemsToPresentationFeedItem(
    onFeedNavigationItemClick: ((NavigationItemDTO) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedNavigationItemsToPresentationFeedItem(
    entity = this,
    onClick = onFeedNavigationItemClick
)

// FEED TEXT NEWS FLASHES ITEMS
fun DataFeedItem.NewsFlash.FlashesFeedNewsFlash.mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    onNewsFlashClick: ((ItemDTO) -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    entity = this,
    onClick = onNewsFlashClick
)

// MAIN FEED NEWS FLASH ITEMS
fun DataFeedItem.NewsFlash.MainFeedNewsFlash.mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    onNewsFlashClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    entity = this,
    onClick = onNewsFlashClick
)

// FEED PHOTO OF THE DAY ITEM
fun DataFeedItem.PhotoOfTheDay.mapFromDataFeedPhotoOfTheDayItemToPresentationFeedItem(
    onFeedPhotoOfTheDayClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = mapFromDataFeedPhotoOfTheDayItemToPresentationFeedItem(
    entity = this,
    onClick = onFeedPhotoOfTheDayClick
)

// DIVIDER
fun DataFeedItem.DividerItem.mapFromDataFeedDividerItemToPresentationFeedItem(): PresentationFeedListItem<*> =
    mapFromDataFeedDividerItemToPresentationFeedItem(entity = this)

// TOP NAVIGATION BAR ITEM
/**
 * An entry of a vertical's top navigation bar, in the vertical's colour; a missing title shows
 * as empty.
 */
fun NavigationItemDTO.mapFromNavigationDtoToPresentationFeedTopNavigationItem(
    color: String?,
    onItemClick: ((NavigationItemDTO) -> Unit)? = null
): FeedTopTopNavigationItem = FeedTopTopNavigationItem(
    PresentationFeedTopNavigationItemParams(
        title = title ?: "",
        color = color,
        onClick = { onItemClick?.invoke(this) }
    )
)
