/*
 * Models every kind of row a feed list can show as one closed hierarchy: each leaf either wraps a
 * single params object or is a singleton object with no data. Nested sealed groups such as
 * SingleItem, MagazineItem, DualItem, Ad and Header share one params field in their base class, so
 * code can read that field after a single group check and only branch on the leaf when it needs
 * the variant. None of the classes is a data class, so two instances built from equal params still
 * compare unequal by reference.
 */
package com.solledex.presentation.feed.fragment.entities

import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.solledex.data.entities.feed.PollDto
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
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationIFrameItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationLiveVideoItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationMagazineItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationMainFeedNewsFlashesParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationNavigationItemsParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationPhotoOfTheDayItemParams
import com.solledex.presentation.feed.fragment.entities.navigation.params.PresentationNavigationItemParams

/**
 * Because the hierarchy is sealed, an exhaustive when over it fails to compile once a new leaf is
 * added, which shows every place that must learn the new row kind.
 */
sealed class PresentationFeedItemType {
    /**
     * The five leaves carry nothing beyond itemParams, so the leaf class itself is the only thing
     * that tells them apart; matching on SingleItem alone reads the params but loses the variant.
     */
    sealed class SingleItem(val itemParams: PresentationFeedItemParams) : PresentationFeedItemType() {
        class LargeMain(itemParams: PresentationFeedItemParams) : SingleItem(itemParams)
        class LargeSquareMain(itemParams: PresentationFeedItemParams) : SingleItem(itemParams)
        class Large(itemParams: PresentationFeedItemParams) : SingleItem(itemParams)
        class Small(itemParams: PresentationFeedItemParams) : SingleItem(itemParams)
        class FullImage(itemParams: PresentationFeedItemParams) : SingleItem(itemParams)
    }

    /**
     * Uses its own params type, PresentationMagazineItemParams, not PresentationFeedItemParams, so
     * magazine rows cannot be built from, or read as, plain SingleItem params.
     */
    sealed class MagazineItem(val itemParams: PresentationMagazineItemParams) : PresentationFeedItemType() {
        class Default(itemParams: PresentationMagazineItemParams) : MagazineItem(itemParams)
        class Small(itemParams: PresentationMagazineItemParams) : MagazineItem(itemParams)
        class Big(itemParams: PresentationMagazineItemParams) : MagazineItem(itemParams)
    }

    /**
     * Holds two items as a Pair, and first and second keep their order. second is null when the
     * section's last item is left alone.
     */
    sealed class DualItem(val itemsParams: Pair<PresentationFeedItemParams, PresentationFeedItemParams?>) : PresentationFeedItemType() {
        class Portrait(itemsParams: Pair<PresentationFeedItemParams, PresentationFeedItemParams?>) : DualItem(itemsParams)
        class Landscape(itemsParams: Pair<PresentationFeedItemParams, PresentationFeedItemParams?>) : DualItem(itemsParams)
        class Elections(itemsParams: Pair<PresentationFeedItemParams, PresentationFeedItemParams?>) : DualItem(itemsParams)
    }

    /**
     * Ad holds no field itself; each provider group declares its own adParams type, so code must
     * match Dfp, Outbrain or Taboola before it can read the params.
     */
    sealed class Ad : PresentationFeedItemType() {
        /**
         * adParams is a val here, unlike the Outbrain and Taboola groups, so a Dfp row keeps the
         * params it was built with.
         */
        sealed class Dfp(val adParams: PresentationFeedDfpAdParams) : Ad() {
            class King(adParams: PresentationFeedDfpAdParams) : Dfp(adParams)
            class Banner(adParams: PresentationFeedDfpAdParams) : Dfp(adParams)
        }

        /**
         * adParams is a var, so a row already placed in a list can have its params swapped in
         * place; anything that holds the same instance sees the new value without the list
         * changing.
         */
        sealed class Outbrain(var adParams: PresentationFeedOutbrainAdParams) : Ad() {
            class Middle(adParams: PresentationFeedOutbrainAdParams) : Outbrain(adParams)
            /**
             * The constructor argument has a different name but lands in the same adParams field
             * as Middle.
             */
            class OutbrainSingleItem(outbrainSingleItemParams: PresentationFeedOutbrainAdParams) : Outbrain(outbrainSingleItemParams)
        }

        /**
         * Same mutable adParams as Outbrain, with Middle as the only leaf.
         */
        sealed class Taboola(var adParams: PresentationFeedTaboolaAdParams) : Ad() {
            class Middle(adParams: PresentationFeedTaboolaAdParams) : Taboola(adParams)
        }
    }

    /**
     * Sits directly under PresentationFeedItemType and not under Ad, so a check for Ad or
     * Ad.Outbrain does not match it.
     */
    class OutbrainItems(val outbrainMiddleItemsParams: PresentationFeedOutbrainAdItemsParams) : PresentationFeedItemType()

    sealed class Header(val headerParams: PresentationFeedHeaderParams) : PresentationFeedItemType() {
        class Full(headerParams: PresentationFeedHeaderParams) : Header(headerParams)
        class Banner(headerParams: PresentationFeedHeaderParams) : Header(headerParams)
        class Line(headerParams: PresentationFeedHeaderParams) : Header(headerParams)
        /**
         * Only the two Outbrain header leaves add an obRequest beside headerParams; it is
         * nullable, so readers must handle a header that has no request.
         */
        class OutbrainFull(headerParams: PresentationFeedHeaderParams, val obRequest: OBRequest?) : Header(headerParams)
        class OutbrainLine(headerParams: PresentationFeedHeaderParams, val obRequest: OBRequest?) : Header(headerParams)
        class Taboola(headerParams: PresentationFeedHeaderParams) : Header(headerParams)
    }

    class ReadMoreButton(val buttonParams: PresentationFeedButtonParams) : PresentationFeedItemType()
    class PollItem(val pollDto: PollDto) : PresentationFeedItemType()
    /**
     * An object, so every use is the same instance and any two ElectionsBanner rows compare equal.
     */
    object ElectionsBanner : PresentationFeedItemType()
    /**
     * A class with no fields, unlike ElectionsBanner, so each instance is distinct and two banners
     * compare unequal by reference.
     */
    class PikudAlertsBanner : PresentationFeedItemType()
    class LiveVideo(val liveVideoParams: PresentationLiveVideoItemParams) : PresentationFeedItemType()
    class IFrame(val iFrameParams: PresentationIFrameItemParams) : PresentationFeedItemType()
    class NewsFlashes(val newsFlashesParams: PresentationFeedNewsFlashesParams) : PresentationFeedItemType()
    /**
     * NewsFlash and MainFlash take the same PresentationFeedNewsFlashParams, so only the leaf
     * class separates them.
     */
    class NewsFlash(val itemParams: PresentationFeedNewsFlashParams) : PresentationFeedItemType()
    class MainFlash(val itemParams: PresentationFeedNewsFlashParams) : PresentationFeedItemType()
    class MainFeedFlashes(val itemParams: PresentationMainFeedNewsFlashesParams) : PresentationFeedItemType()
    class DailyTips(val itemParams: PresentationFeedDailyTipsParams) : PresentationFeedItemType()
    class DailyTip(val itemParams: PresentationFeedDailyTipParams) : PresentationFeedItemType()
    class BottomLine(val bottomLineParams: PresentationFeedBottomLineParams) : PresentationFeedItemType()
    class NavigationItems(val navigationItemsParams: PresentationNavigationItemsParams) : PresentationFeedItemType()
    class NavigationItem(val navigationItemParams: PresentationNavigationItemParams) : PresentationFeedItemType()
    class PhotoOfTheDayItem(val photoOfTheDayItemParams: PresentationPhotoOfTheDayItemParams) : PresentationFeedItemType()
    class Divider(val dividerItemParams: PresentationDividerItemParams) : PresentationFeedItemType()
    /**
     * EmptyFeed and LoadingFeed are objects with no params, so a list can be checked for them by
     * identity and they stay equal across rebuilt lists.
     */
    object EmptyFeed : PresentationFeedItemType()
    object LoadingFeed : PresentationFeedItemType()
}
