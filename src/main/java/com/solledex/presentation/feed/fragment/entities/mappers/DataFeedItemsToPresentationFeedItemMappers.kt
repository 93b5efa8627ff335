/*
 * Converts data-layer feed entities (DataFeedItem variants and the DTOs inside them) into
 * presentation list items: each is built as a params object, wrapped in a PresentationFeedItemType
 * variant and then in a PresentationFeedListItem subclass. Callers supply optional callbacks,
 * which some mappers wrap in non-null lambdas that forward to the caller and often hand back the
 * source DTO. Container mappers for news flashes, daily tips, navigation items and Outbrain middle
 * ads walk their lists in order and pass each element to a single-element mapper in this file. All
 * header variants share one private builder that decides bell visibility and sponsors, and no
 * state is kept between calls.
 */
package com.solledex.presentation.feed.fragment.entities.mappers

import com.outbrain.OBSDK.FetchRecommendations.OBRecommendationImpl
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.welredor.android.Welredor
import com.solledex.core.utils.DateAndTimeUtil
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.FeedLiveVideoDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.entities.feed.IFrameDTO
import com.solledex.data.entities.feed.MundialSponsorDto
import com.solledex.data.entities.feed.OutbrainDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedBottomLineItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipsItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDividerItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedIFrameItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedLiveVideoItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashesItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedOutbrainMiddleItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPhotoOfTheDayItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedReadMoreItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedTaboolaItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashesItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationDividerItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedBottomLineParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedButtonParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedDailyTipParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedDailyTipsParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedDfpAdParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedHeaderParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedNewsFlashParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedNewsFlashesParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedOutbrainAdItemsParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedOutbrainAdParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedTaboolaAdParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationHeaderSponsorParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationIFrameItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationLiveVideoItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationMainFeedNewsFlashesParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationNavigationItemsParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationPhotoOfTheDayItemParams
import com.solledex.presentation.feed.fragment.entities.navigation.params.PresentationNavigationItemParams
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.kotlin_extensions.isTrue

import org.json.JSONObject

// FEED LIVE VIDEO ITEM
fun mapFromDataFeedLiveVideoItemToPresentationFeedItem(
    entity: DataFeedItem.LiveVideo,
    adTag: String,
    adsFeatureFlag: Boolean,
    onMuteChange: ((Boolean) -> Unit)? = null,
    onFullscreenClick: ((Boolean, String, String?) -> Unit)? = null,
    onTitleStripClick: ((FeedLiveVideoDTO) -> Unit)? = null
): PresentationFeedListItem<*> = entity.liveVideoDTO.run {
    // Inside run the receiver is the FeedLiveVideoDTO, so title, urlLive, withVast and autoPlay
    // are its properties, and the params are filled by position; reordering
    // PresentationLiveVideoItemParams' constructor requires reordering here. Each nullable
    // callback is wrapped in a non-null lambda, so a missing callback becomes a no-op. The
    // title-strip lambda hands back the DTO itself through this.
    FeedLiveVideoItem(
        PresentationFeedItemType.LiveVideo(
            PresentationLiveVideoItemParams(
                title, urlLive, adTag, adsFeatureFlag, withVast, autoPlay,
                { onMuteChange?.invoke(it) },
                { mute, videoUrl, startTime -> onFullscreenClick?.invoke(mute, videoUrl, startTime) },
                { onTitleStripClick?.invoke(this) }
            )
        )
    )
}

// FEED SINGLE ITEM
fun mapFromDataFeedSingleItemToPresentationFeedItem(
    entity: DataFeedItem.SingleItem,
    onClick: (() -> Unit)? = null,
    onSurveyClick: ((NavigationType.Link) -> Unit)? = null,
    onAttachToWindow: (() -> Unit)? = null
): PresentationFeedListItem<*> = entity.itemDTO.run {
    // One params object is built and shared by whichever branch below matches.
    // marketingContentText is kept only when marketingContent is exactly true, so null and false
    // both drop it. designVariant falls back to 3 when null, and markAsPaidContent goes through
    // isTrue. Unlike the live video mapper, onClick, onAttachToWindow and onSurveyClick are passed
    // as they are and may be null.
    val presentationParams = PresentationFeedItemParams(
        id = id,
        title = title,
        subtitle = subtitle,
        writerName = writerName,
        marketingContentText = if (marketingContent == true) marketingContentText else null,
        images = images,
        rightIcon = rightIcon,
        leftIcon = leftIcon,
        redLine = redLine,
        linkUrl = linkDTO.url,
        itemType = type,
        itemColor = backgroundColor,
        markAsPaidContent = isTrue(markAsPaidContent),
        electionsSettings = entity.electionsSettings,
        designVariant = designVariant ?: 3,
        isGlassEffectApplicable = isGlassType,
        onClick = onClick,
        onItemPropertiesImpression = onAttachToWindow,
        onSurveyItemClick = onSurveyClick
    )

    // The when is the value of the run block, so it must cover every SingleItem subtype; adding a
    // subtype fails to compile until a branch is added here. Two variants are renamed on the way:
    // LargeRegularMain maps to LargeMain and LargeDramaMain to LargeSquareMain, while the others
    // keep their names.
    when (entity) {
        is DataFeedItem.SingleItem.LargeRegularMain -> FeedSingleItem(
            PresentationFeedItemType.SingleItem.LargeMain(
                presentationParams
            )
        )
        is DataFeedItem.SingleItem.LargeDramaMain -> FeedSingleItem(
            PresentationFeedItemType.SingleItem.LargeSquareMain(
                presentationParams
            )
        )
        is DataFeedItem.SingleItem.Large -> FeedSingleItem(
            PresentationFeedItemType.SingleItem.Large(presentationParams)
        )
        is DataFeedItem.SingleItem.Small -> FeedSingleItem(
            PresentationFeedItemType.SingleItem.Small(presentationParams)
        )
        is DataFeedItem.SingleItem.FullImage -> FeedSingleItem(
            PresentationFeedItemType.SingleItem.FullImage(presentationParams)
        )
    }
}

// FEED DUAL ITEM
fun mapFromDataFeedDualItemToPresentationFeedItem(
    entity: DataFeedItem.DualItem,
    onFirstItemClick: (() -> Unit)? = null,
    onSecondItemClick: (() -> Unit)? = null,
    onFirstItemAttachToWindow: (() -> Unit)? = null,
    onSecondItemAttachToWindow: (() -> Unit)? = null
): PresentationFeedListItem<*> = entity.itemDTOs.run {

    // first item
    val firstItemPresentationParams = PresentationFeedItemParams(
        id = first.id,
        title = first.title,
        subtitle = first.subtitle,
        writerName = first.writerName,
        marketingContentText = if (first.marketingContent == true) first.marketingContentText else null,
        images = first.images,
        rightIcon = first.rightIcon,
        leftIcon = first.leftIcon,
        redLine = first.redLine,
        linkUrl = first.linkDTO.url,
        itemType = first.type,
        markAsPaidContent = isTrue(first.markAsPaidContent),
        isGlassEffectApplicable = first.isGlassType,
        onClick = onFirstItemClick,
        onItemPropertiesImpression = onFirstItemAttachToWindow,
    )
    //second item
    val secondItemPresentationParams = second?.let {
        // When itemDTOs' second element is null, secondItemPresentationParams is null and the pair
        // below carries null. Both params in this mapper leave out itemColor, electionsSettings,
        // designVariant and onSurveyItemClick, so those take PresentationFeedItemParams' defaults.
        // The single-item mapper, by contrast, passes them and falls back to 3 for designVariant.
        PresentationFeedItemParams(
            id = it.id,
            title = it.title,
            subtitle = it.subtitle,
            writerName = it.writerName,
            marketingContentText = if (it.marketingContent == true) it.marketingContentText else null,
            images = it.images,
            rightIcon = it.rightIcon,
            leftIcon = it.leftIcon,
            redLine = it.redLine,
            linkUrl = it.linkDTO.url,
            itemType = it.type,
            markAsPaidContent = isTrue(it.markAsPaidContent),
            isGlassEffectApplicable = it.isGlassType,
            onClick = onSecondItemClick,
            onItemPropertiesImpression = onSecondItemAttachToWindow,
        )
    }

    // The first params are never null and the second may be; the same pair is handed unchanged to
    // whichever dual variant matches.
    Pair(
        firstItemPresentationParams,
        secondItemPresentationParams
    ).let {

        // As in the single-item mapper, this when is the block's value and must cover every
        // DualItem subtype; ElectionsItem becomes the Elections presentation variant.
        when (entity) {
            is DataFeedItem.DualItem.Landscape -> FeedDualItem(PresentationFeedItemType.DualItem.Landscape(it))
            is DataFeedItem.DualItem.Portrait -> FeedDualItem(PresentationFeedItemType.DualItem.Portrait(it))
            is DataFeedItem.DualItem.ElectionsItem -> FeedDualItem(PresentationFeedItemType.DualItem.Elections(it))
        }

    }
}

// FEED TEXT NEWS FLASHES ITEMS
fun mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    entity: DataFeedItem.NewsFlash.FlashesFeedNewsFlash,
    onClick: ((ItemDTO) -> Unit)? = null
): PresentationFeedListItem<*> = PresentationFeedItemType.NewsFlashes(
    PresentationFeedNewsFlashesParams(
        flashes = entity.newsFlashesDTO.items.let { itemsDto ->

            val newsFlashes = mutableListOf<FeedNewsFlashItem>()
            // Each ItemDTO is mapped by the single-flash mapper with the same onClick and
            // appended, so flashes keep the source order and an empty items list gives an empty
            // flashes list. This overload takes FlashesFeedNewsFlash; the one below shares its
            // name but takes MainFeedNewsFlash and builds MainFeedNewsFlashItem entries.
            itemsDto.forEach { item ->
                val newsFlashPresentationItem = mapFromDataFeedNewsFlashDtoToPresentationFeedItem(
                    item,
                    onClick = onClick
                )
                newsFlashes.add(newsFlashPresentationItem)
            }

            newsFlashes
        }
    )
).let(::FeedNewsFlashesItem)

// SINGLE ITEM OF NEWS FLASH
fun mapFromDataFeedNewsFlashDtoToPresentationFeedItem(
    entity: ItemDTO,
    onClick: ((ItemDTO) -> Unit)? = null
) =
    entity.run {
        // itemFormatTime is the publication timestamp formatted with DateAndTimeUtil's
        // FORMAT_TIME_24_H_M format, or an empty string when unixPublicationDate is null. The
        // click lambda passes the whole ItemDTO back, so the caller can tell which flash was
        // tapped.
        PresentationFeedItemType.NewsFlash(
            PresentationFeedNewsFlashParams(
                id = id,
                itemFormatTime = unixPublicationDate?.let {
                    DateAndTimeUtil.convertTimestampToString(
                        it,
                        DateAndTimeUtil.Companion.Format.FORMAT_TIME_24_H_M
                    )
                } ?: "",
                onClick = { onClick?.invoke(entity) },
                title = title
            )
        )
    }.let(::FeedNewsFlashItem)


// MAIN FEED NEWS FLASH ITEMS
fun mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
    entity: DataFeedItem.NewsFlash.MainFeedNewsFlash,
    onClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = PresentationFeedItemType.MainFeedFlashes(
    PresentationMainFeedNewsFlashesParams(
        flashes = entity.newsFlashesDTO.items.let { itemsDto ->
            val newsFlashes = mutableListOf<MainFeedNewsFlashItem>()
            // Same loop as the other overload, but onClick takes no argument, so every flash in
            // this strip fires the same callback without saying which one was tapped.
            itemsDto.forEach { item ->
                val newsFlashPresentationItem =
                    mapFromDataFeedMainFeedFlashDtoToPresentationFeedItem(
                        item,
                        onClick = onClick
                    )
                newsFlashes.add(newsFlashPresentationItem)
            }

            newsFlashes
        }
    )
).let(::MainFeedNewsFlashesItem)

// SINGLE ITEM OF MAIN NEWS FLASH
fun mapFromDataFeedMainFeedFlashDtoToPresentationFeedItem(
    entity: ItemDTO,
    onClick: (() -> Unit)? = null
) =
    entity.run {
        // Builds the same PresentationFeedNewsFlashParams as the flashes-feed mapper, including
        // the empty-string fallback for a missing timestamp, but wraps it as MainFlash and does
        // not pass the ItemDTO to the click.
        PresentationFeedItemType.MainFlash(
            PresentationFeedNewsFlashParams(
                id = id,
                itemFormatTime = unixPublicationDate?.let {
                    DateAndTimeUtil.convertTimestampToString(
                        it,
                        DateAndTimeUtil.Companion.Format.FORMAT_TIME_24_H_M
                    )
                } ?: "",
                onClick = { onClick?.invoke() },
                title = title
            )
        )
    }.let(::MainFeedNewsFlashItem)

// FEED DAILY TIPS ITEM
fun mapFromDataFeedDailyTipsItemToPresentationFeedItem(
    entity: DataFeedItem.DailyTip,
    onClick: ((ItemDTO) -> Unit)? = null,
): PresentationFeedListItem<*> = PresentationFeedItemType.DailyTips(
    PresentationFeedDailyTipsParams(
        dailyTips = entity.feedDailyTipDTO.itemDTOs.let { itemsDto ->
            val newsFlashes = mutableListOf<FeedDailyTipItem>()
            // The per-tip mapper returns null for any tip lacking an image or a title, and those
            // are skipped here, so dailyTips can be shorter than itemDTOs. For example, three
            // items, one with a null title, give two tips. The background colour comes from
            // feedDailyTipDTO.color, not from the items.
            itemsDto.forEach { item ->
                mapFromDataFeedDailyTipItemToPresentationFeedItem(item, onClick = onClick)?.let {
                    newsFlashes.add(it)
                }
            }
            newsFlashes
        },
        backgroundColor = entity.feedDailyTipDTO.color
    )
).let(::FeedDailyTipsItem)

// SINGLE ITEM OF FEED DAILY TIPS
fun mapFromDataFeedDailyTipItemToPresentationFeedItem(
    entity: ItemDTO,
    onClick: ((ItemDTO) -> Unit)? = null
) =
    entity.run {
        // Yields a tip only when images has a first entry and title is non-null. The first image
        // is used and any further ones are ignored. A null or empty images list, or a null title,
        // makes the whole expression null, so callers get a nullable FeedDailyTipItem.
        entity.images?.firstOrNull()?.let { image ->
            title?.let { tipTitle ->
                PresentationFeedItemType.DailyTip(
                    PresentationFeedDailyTipParams(
                        image = image,
                        onClick = { onClick?.invoke(entity) },
                        title = tipTitle
                    )
                )
            }
        }
    }?.let(::FeedDailyTipItem)

// FEED BOTTOM LINE ITEM
fun mapFromDataFeedBottomLineItemToPresentationFeedItem(
    entity: DataFeedItem.BottomLine,
    onClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = entity.feedBottomLineDTO.run {
    // Field names shift here: the DTO's subtitle becomes bottomLine and its mediaDTO becomes
    // iconUrl. onClick is passed as given, so it may be null.
    FeedBottomLineItem(
        PresentationFeedItemType.BottomLine(
            PresentationFeedBottomLineParams(
                title = title,
                bottomLine = subtitle,
                background = color,
                iconUrl = mediaDTO,
                onClick = onClick
            )
        )
    )
}

// FEED IFRAME ITEM
fun mapFromDataFeedIFrameItemToPresentationFeedItem(
    entity: DataFeedItem.IFrame,
    onClick: ((IFrameDTO) -> Unit)? = null
): PresentationFeedListItem<*> = entity.iFrameDTO.run {
    // onIFrameClick forwards the IFrameDTO the run block is scoped to, so the caller receives the
    // full source, width and height rather than a bare click.
    FeedIFrameItem(
        PresentationFeedItemType.IFrame(
            PresentationIFrameItemParams(
                iFrameSrc = iFrameSrc,
                iFrameWidth = iFrameWidth,
                iFrameHeight = iFrameHeight,
                onIFrameClick = { onClick?.invoke(this) }
            )
        )
    )
}

// FEED HEADER ITEM
fun mapFromDataFeedHeaderItemToPresentationFeedItem(
    entity: DataFeedItem.Header,
    welredor: Welredor,
    onClick: (() -> Unit)? = null,
    onSponsorClick: ((MundialSponsorDto) -> Unit)? = null,
    onBellClick: (() -> Unit)? = null,
    onMoreClick: (() -> Unit)? = null,
    deviceNotificationsEnabled: (() -> Boolean)? = null,
    onAttachToWindow: (() -> Unit)? = null
): PresentationFeedListItem<*> = when (entity) {

    is DataFeedItem.Header.Full -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick,
        withLine = true,
        withMore = true,
        withExtraMarginEnd = entity.feedHeaderDTO.linkDTO?.linkType != LinkDTO.LinkTypes.NONE
    ).let(PresentationFeedItemType.Header::Full).let(::FeedHeaderItem)
    is DataFeedItem.Header.Banner -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick
    ).let(PresentationFeedItemType.Header::Banner).let(::FeedHeaderItem)
    is DataFeedItem.Header.Line -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick,
        withLine = true,
        withMore = true
    ).let(PresentationFeedItemType.Header::Line).let(::FeedHeaderItem)
    is DataFeedItem.Header.IFrame -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick
    ).let(PresentationFeedItemType.Header::Full).let(::FeedHeaderItem)
    is DataFeedItem.Header.OutbrainFull -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick
    ).let { PresentationFeedItemType.Header.OutbrainFull(it, entity.obRequest) }
        .let(::FeedHeaderItem)
    is DataFeedItem.Header.OutbrainLine -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick
    ).let { PresentationFeedItemType.Header.OutbrainLine(it, entity.obRequest) }
        .let(::FeedHeaderItem)
    is DataFeedItem.Header.NewsFlashes -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick,
        withExtraMarginEnd = true
    ).let(PresentationFeedItemType.Header::Full).let(::FeedHeaderItem)
    is DataFeedItem.Header.Taboola -> mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
        entity,
        welredor,
        onClick,
        onBellClick,
        onMoreClick,
        deviceNotificationsEnabled,
        onAttachToWindow,
        onSponsorClick
    ).let(PresentationFeedItemType.Header::Taboola).let(::FeedHeaderItem)
}

/**
 * Shared by every header variant; the public mapper only chooses the flags and the outer type.
 * Full sets withLine and withMore, plus withExtraMarginEnd unless linkDTO's linkType is NONE; a
 * null linkDTO also gets the margin, because null differs from NONE. Line sets withLine and
 * withMore, and NewsFlashes sets only withExtraMarginEnd. Banner, IFrame, both Outbrain variants
 * and Taboola leave all three false. IFrame and NewsFlashes headers are wrapped as Header.Full,
 * and the Outbrain ones also carry entity.obRequest.
 */
private fun mapFromDataFeedHeaderItemToPresentationFeedItemGetHeaderParams(
    it: DataFeedItem.Header,
    welredor: Welredor,
    onClick: (() -> Unit)?,
    onBellClick: (() -> Unit)?,
    onMoreClick: (() -> Unit)?,
    deviceNotificationsEnabled: (() -> Boolean)?,
    onAttachToWindow: (() -> Unit)?,
    onSponsorClick: ((MundialSponsorDto) -> Unit)?,
    withLine: Boolean = false,
    withMore: Boolean = false,
    withExtraMarginEnd: Boolean = false
) = it.feedHeaderDTO.run {
    // Inside run the receiver is feedHeaderDTO, so title, color, adDTO, pushTopic and
    // isRegisteredToTopic are its properties. An ad is attached only when adDTO is non-null, and
    // it is built together with welredor. Because withMore feeds the bell check, only Full and
    // Line headers can show the notification bell.
    PresentationFeedHeaderParams(
        title = title,
        background = color,
        withLine = withLine,
        withExtraMarginEnd = withExtraMarginEnd,
        adDto = adDTO?.let { adDto -> PresentationFeedDfpAdParams(adDto, welredor) },
        showNotificationBell = shouldShowBell(withMore, pushTopic, isRegisteredToTopic),
        onClick = onClick,
        onBellClick = onBellClick,
        onMoreClick = onMoreClick,
        deviceNotificationsEnabled = deviceNotificationsEnabled,
        onAttachToWindow = onAttachToWindow,
        shouldMonitorTopicChanges = pushTopic,
        // Only banner headers carry sponsors; they are shown in reverse order
        sponsors = (it as? DataFeedItem.Header.Banner)?.sponsors?.mapNotNull(::mapMundialSponsorDtoToPresentationMundialSponsor)
            ?.reversed().apply {
                // apply returns the same list it receives, so the onClick set here lands on the
                // objects stored in sponsors; this needs onClick to be a mutable property. The
                // list has already passed through mapNotNull, which drops sponsors with a blank
                // image or link, and through reversed. For example, sponsors A, B with a blank
                // link, and C become C, A. For non-banner headers the list is null and ?. skips
                // the loop.
                this?.forEach { it.onClick = onSponsorClick }
            }
    )
}

/**
 * Returns true only when showBell is true, a push topic exists and the user is not yet registered
 * to it. For example, (true, 5, false) gives true, (true, 5, true) gives false, (true, null,
 * false) gives false, and any call with showBell false gives false.
 */
private fun shouldShowBell(showBell: Boolean, pushTopic: Int?, isRegisteredToTopic: Boolean) =
    if (!showBell) false
    else {
        pushTopic != null && !isRegisteredToTopic
    }

// FEED READ MORE BUTTON ITEM
fun mapFromDataFeedReadMoreButtonItemToPresentationFeedItem(
    onClick: (() -> Unit)? = null,
    entity: DataFeedItem.ReadMoreButton
): PresentationFeedListItem<*> = entity.feedReadMoreDTO.run {
    // buttonTitle and color come from feedReadMoreDTO, and onClick is passed through unwrapped, so
    // it may be null. Unlike the other mappers, onClick is the first parameter, so positional
    // callers must pass it before the entity.
    FeedReadMoreItem(
        PresentationFeedItemType.ReadMoreButton(
            PresentationFeedButtonParams(
                title = buttonTitle,
                color = color,
                onClick = onClick,
            )
        )
    )
}


// FEED PHOTO OF THE DAY ITEM
fun mapFromDataFeedPhotoOfTheDayItemToPresentationFeedItem(
    entity: DataFeedItem.PhotoOfTheDay,
    onClick: (() -> Unit)? = null
): PresentationFeedListItem<*> = entity.feedPhotoOfTheDayDTO.run {
    // There are two nested run scopes: the outer exposes feedPhotoOfTheDayDTO and the inner its
    // itemDTO, so title and images below are read from the item.
    itemDTO.run {
        FeedPhotoOfTheDayItem(
            PresentationFeedItemType.PhotoOfTheDayItem(
                PresentationPhotoOfTheDayItemParams(
                    title = title,
                    image = images?.let {
                        // An empty list is turned into null before first() is called, because
                        // first() on an empty list throws NoSuchElementException. The result
                        // matches firstOrNull: null for a null or empty images list, otherwise the
                        // first image.
                        if (it.isEmpty()) null else it
                    }?.run { first() },
                    onClick = onClick,
                )
            )
        )
    }
}

// NAVIGATION BAR ITEM
fun mapFromDataFeedNavigationItemToPresentationFeedItem(
    entity: NavigationItemDTO,
    onClick: ((NavigationItemDTO) -> Unit)?
) = FeedNavigationItem(
    PresentationFeedItemType.NavigationItem(
        PresentationNavigationItemParams(
            title = entity.title ?: "",
            onClick = {
                onClick?.invoke(entity)
            }
        )
    )
)

/**
 * Maps each NavigationItemDTO in order through the single navigation mapper above. That mapper
 * turns a null title into an empty string and wraps the click so the caller gets the tapped
 * NavigationItemDTO back. An empty items list yields an empty FeedNavigationItems.
 */
fun mapFromDataFeedNavigationItemsToPresentationFeedItem(
    entity: DataFeedItem.NavigationItems,
    onClick: ((NavigationItemDTO) -> Unit)? = null
) = PresentationFeedItemType.NavigationItems(
    PresentationNavigationItemsParams(
        entity.feedNavigationItemsDTO.items.let { list ->
            val items = mutableListOf<FeedNavigationItem>()

            list.forEach { item ->
                items.add(
                    mapFromDataFeedNavigationItemToPresentationFeedItem(
                        item,
                        onClick
                    )
                )
            }
            items
        }
    )
).let(::FeedNavigationItems)

// AD
// DFP
fun mapFromDataFeedDfpAdItemToPresentationFeedItem(
    entity: DataFeedItem.Ad.Dfp,
    welredor: Welredor
): PresentationFeedListItem<*> = PresentationFeedDfpAdParams(entity.adDTO, welredor).run {

    // One PresentationFeedDfpAdParams is built from adDTO and welredor and shared by both
    // branches; Banner and King differ only in the presentation variant. The when is the block's
    // value, so it must cover every Dfp subtype.
    when (entity) {
        is DataFeedItem.Ad.Dfp.Banner -> FeedAdItem(PresentationFeedItemType.Ad.Dfp.Banner(this))
        is DataFeedItem.Ad.Dfp.King -> FeedAdItem(PresentationFeedItemType.Ad.Dfp.King(this))
    }

}

// OUTBRAIN
fun mapFromDataFeedOutbrainAdItemsToPresentationFeedItem(
    entity: DataFeedItem.Ad.Outbrain,
    onClick: ((OutbrainDTO) -> Unit)? = null,
    onDisclosureIconClick: ((OutbrainDTO) -> Unit)? = null,
    withOutBrainLogo: Boolean
): PresentationFeedListItem<*> = entity.run {
    // The branches return different types. The single-item branch yields
    // PresentationFeedOutbrainAdParams, every other Outbrain subtype yields
    // PresentationFeedOutbrainAdItemsParams, and the trailing let picks the list item class from
    // that runtime type. Only the single-item branch passes withOutBrainLogo on; middle items are
    // mapped with the logo off.
    when (this) {
        is DataFeedItem.Ad.OutbrainSingleItem -> {
            // Only the first OutbrainDTO is used, and any others in outbrainDtos are ignored. The
            // per-recommendation mapper copies content, source name, thumbnail URL, the paid and
            // video flags and the disclosure data from obRecommendation. It also wraps both
            // callbacks so they hand back the OutbrainDTO.
            outbrainRequestMiddleDTO.outbrainDtos.firstOrNull()?.let {
                // The caller's withOutBrainLogo applies here, while the fallback below passes true
                // for the logo whatever that flag says.
                mapFromDataFeedOutbrainAdItemToPresentationFeedItem(
                    it,
                    withOutBrainLogo,
                    onClick,
                    onDisclosureIconClick
                )
            }
                // Without a recommendation, an empty placeholder item is shown
                ?: mapFromDataFeedOutbrainAdItemToPresentationFeedItem(
                    OutbrainDTO(
                        OBRequest("", ""),
                        OBRecommendationImpl(JSONObject())
                    ),
                    true,
                    onClick,
                    onDisclosureIconClick
                )
        }
        else -> {
            // Each OutbrainDTO becomes logo-less params wrapped as an Ad.Outbrain.Middle
            // FeedAdItem, in source order. An empty outbrainDtos gives an empty middleAdItems list
            // rather than a placeholder.
            PresentationFeedOutbrainAdItemsParams(
                middleAdItems = outbrainRequestMiddleDTO.outbrainDtos.let { itemsDto ->
                    val outbrainAds = mutableListOf<FeedAdItem>()
                    itemsDto.forEach { itemDto ->
                        val outbrainAdPresentationItem =
                            mapFromDataFeedOutbrainAdItemToPresentationFeedItem(
                                itemDto,
                                false,
                                onClick,
                                onDisclosureIconClick
                            )
                        outbrainAds.add(FeedAdItem(PresentationFeedItemType.Ad.Outbrain.Middle(outbrainAdPresentationItem)))
                    }
                    outbrainAds
                }
            )
        }
    }
}.let {
    // The cast in the else branch holds only because the when above produces exactly these two
    // params types; a new branch returning anything else would throw ClassCastException here. A
    // single item becomes a FeedAdItem, and a middle group becomes a FeedOutbrainMiddleItems.
    if (it is PresentationFeedOutbrainAdParams)
        FeedAdItem(PresentationFeedItemType.Ad.Outbrain.OutbrainSingleItem(it))
    else
        FeedOutbrainMiddleItems(
            PresentationFeedItemType.OutbrainItems(it as PresentationFeedOutbrainAdItemsParams)
        )
}

/**
 * TaboolaSingleItem maps its taboolaDTO to params wrapped as Ad.Taboola.Middle inside a
 * FeedTaboolaItem. Any other Taboola subtype gets default-constructed params with no DTO, wrapped
 * as the same Middle variant but inside a FeedAdItem instead. The click lambda built by the
 * per-item mapper forwards its two arguments and does nothing when onClick is null.
 */
fun mapFromDataFeedTaboolaAdItemsToPresentationFeedItem(
    entity: DataFeedItem.Ad.Taboola,
    onClick: ((String, Boolean) -> Unit)? = null
): PresentationFeedListItem<*> =
    entity.run {
        when (this) {
            is DataFeedItem.Ad.TaboolaSingleItem -> mapFromDataFeedTaboolaAdItemToPresentationFeedItem(
                this.taboolaDTO,
                onClick
            ).let(PresentationFeedItemType.Ad.Taboola::Middle).let(::FeedTaboolaItem)
            else -> PresentationFeedTaboolaAdParams()
                .let(PresentationFeedItemType.Ad.Taboola::Middle).let(::FeedAdItem)
        }

    }

// OUTBRAIN AD ITEM
fun mapFromDataFeedOutbrainAdItemToPresentationFeedItem(
    outbrainDTO: OutbrainDTO,
    withOutbrainLogo: Boolean,
    onClick: ((OutbrainDTO) -> Unit)? = null,
    onDisclosureIconClick: ((OutbrainDTO) -> Unit)? = null
) = PresentationFeedOutbrainAdParams(
    title = outbrainDTO.obRecommendation.content,
    sourceName = outbrainDTO.obRecommendation.sourceName,
    image = outbrainDTO.obRecommendation.thumbnail?.url?.let { imageUrl -> MediaDTO.Image(imageUrl) },
    withPromotedWord = outbrainDTO.obRecommendation.isPaid,
    withPlayIcon = outbrainDTO.obRecommendation.isVideo,
    isDisclosureIconVisible = outbrainDTO.obRecommendation.shouldDisplayDisclosureIcon(),
    disclosureIcon = outbrainDTO.obRecommendation.disclosure?.iconUrl?.let { imageUrl ->
        MediaDTO.Image(imageUrl)
    },
    onClick = { onClick?.invoke(outbrainDTO) },
    onDisclosureIconClick = { onDisclosureIconClick?.invoke(outbrainDTO) },
    withOutbrainLogo = withOutbrainLogo,
    obRecommendation = outbrainDTO.obRecommendation
)

// TABOOLA AD ITEM
fun mapFromDataFeedTaboolaAdItemToPresentationFeedItem(
    taboolaDTO: FeedTaboolaDTO,
    onClick: ((String, Boolean) -> Unit)? = null
) = PresentationFeedTaboolaAdParams(taboolaDTO, onClick = { url, isWide ->
    onClick?.invoke(
        url, isWide
    )
})

/**
 * with(dividerType) makes colorResId, heightDimenResId and the two margin values properties of the
 * DTO's dividerType. They are passed on unchanged, with the margins becoming verticalPadding and
 * horizontalPadding.
 */
fun mapFromDataFeedDividerItemToPresentationFeedItem(
    entity: DataFeedItem.DividerItem
) = entity.feedDividerItemDTO.run {
    with(dividerType) {
        FeedDividerItem(
            PresentationFeedItemType.Divider(
                PresentationDividerItemParams(
                    dividerColor = colorResId,
                    dividerHeight = heightDimenResId,
                    verticalPadding = verticalMarginsDimenResId,
                    horizontalPadding = horizontalMarginsDimenResId
                )
            )
        )
    }
}

/**
 * Returns null when the image or the link is null, empty or whitespace only, so the header
 * builder's mapNotNull drops that sponsor; otherwise the whole DTO is wrapped.
 */
fun mapMundialSponsorDtoToPresentationMundialSponsor(mundialSponsorDto: MundialSponsorDto): PresentationHeaderSponsorParams? =
    if (mundialSponsorDto.image.isNullOrBlank() || mundialSponsorDto.link.isNullOrBlank()) null else PresentationHeaderSponsorParams(
        mundialSponsorDto
    )
