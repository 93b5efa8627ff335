/*
 * Models each feed entry as one case of a sealed hierarchy, so a `when` over a DataFeedItem must
 * cover every kind. Every case carries an integer sectionId, and most cases also wrap the DTO that
 * holds their content. Intermediate sealed classes group the cases that share a payload: single
 * items, item pairs, magazines, news flashes, headers and ads. A few fields are `var` rather than
 * `val`, so election settings, sponsors or an Outbrain request can be attached after the item is
 * built.
 */
package com.solledex.data.entities.feed

import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO

sealed class DataFeedItem(val sectionId: Int) {
    /**
     * These cases show one ItemDTO. Only LargeRegularMain lets the caller pass electionsSettings
     * at construction. The other subclasses start with null, but the public `var` can still be
     * assigned later.
     */
    sealed class SingleItem(
        val itemDTO: ItemDTO,
        sectionId: Int,
        var electionsSettings: ElectionsSettingsDTO? = null
    ) : DataFeedItem(sectionId) {
        class LargeRegularMain(
            itemDTO: ItemDTO,
            sectionId: Int,
            electionsSettings: ElectionsSettingsDTO? = null
        ) : SingleItem(itemDTO, sectionId, electionsSettings)

        class LargeDramaMain(
            itemDTO: ItemDTO,
            sectionId: Int
        ) : SingleItem(itemDTO, sectionId)

        class Large(
            itemDTO: ItemDTO,
            sectionId: Int
        ) : SingleItem(itemDTO, sectionId)

        class Small(
            itemDTO: ItemDTO,
            sectionId: Int
        ) : SingleItem(itemDTO, sectionId)

        class FullImage(
            itemDTO: ItemDTO,
            sectionId: Int
        ) : SingleItem(itemDTO, sectionId)
    }

    class LiveVideo(
        val liveVideoDTO: FeedLiveVideoDTO,
        sectionId: Int
    ) : DataFeedItem(sectionId)

    /**
     * Carries nothing beyond sectionId, unlike PollItem, which holds an optional PollDto.
     */
    class PollBanner(
        sectionId: Int
    ) : DataFeedItem(sectionId)

    /**
     * The second item is null when a section with an odd item count leaves a single last item.
     */
    sealed class DualItem(
        val itemDTOs: Pair<ItemDTO, ItemDTO?>,
        sectionId: Int
    ): DataFeedItem(sectionId) {
        class Portrait(
            itemDTOs: Pair<ItemDTO, ItemDTO?>,
            sectionId: Int
        ) : DualItem(itemDTOs, sectionId)

        class Landscape(
            itemDTOs: Pair<ItemDTO, ItemDTO?>,
            sectionId: Int
        ) : DualItem(itemDTOs, sectionId)

        class ElectionsItem(
            itemDTOs: Pair<ItemDTO, ItemDTO?>,
            sectionId: Int
        ) : DualItem(itemDTOs, sectionId)
    }

    /**
     * Its itemDTO field holds a MagazineSettingsDto rather than an ItemDTO, so it cannot be read
     * the same way as SingleItem.itemDTO.
     */
    sealed class Magazine(
        val itemDTO: MagazineSettingsDto,
        sectionId: Int
    ) : DataFeedItem(sectionId) {
        class Default(
            itemDTO: MagazineSettingsDto,
            sectionId: Int
        ) : Magazine(itemDTO, sectionId)

        class Small(
            itemDTO: MagazineSettingsDto,
            sectionId: Int
        ) : Magazine(itemDTO, sectionId)

        class Big(
            itemDTO: MagazineSettingsDto,
            sectionId: Int
        ) : Magazine(itemDTO, sectionId)
    }

    /**
     * The base class holds no payload. Both subclasses declare their own newsFlashesDTO, so a
     * NewsFlash reference must be narrowed to a subclass before the DTO can be read.
     */
    sealed class NewsFlash(
        sectionId: Int
    ) : DataFeedItem(sectionId) {
        class MainFeedNewsFlash(
            val newsFlashesDTO: FeedNewsFlashesDTO,
            sectionId: Int
        ) : NewsFlash(sectionId)

        class FlashesFeedNewsFlash(
            val newsFlashesDTO: FeedNewsFlashesDTO,
            sectionId: Int
        ) : NewsFlash(sectionId)
    }

    // Headers
    sealed class Header(
        val feedHeaderDTO: FeedHeaderDTO,
        sectionId: Int
    ) : DataFeedItem(sectionId) {
        class Full(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        /**
         * sponsors defaults to null and is mutable, so it can be filled after construction.
         */
        class Banner(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int,
            var sponsors:List<MundialSponsorDto>? = null
        ) : Header(feedHeaderDTO, sectionId)

        class Line(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        class IFrame(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        /**
         * obRequest is a nullable, mutable Outbrain SDK request, so it can be absent at
         * construction and set later. OutbrainLine follows the same rule.
         */
        class OutbrainFull(
            feedHeaderDTO: FeedHeaderDTO,
            var obRequest: OBRequest?,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        class OutbrainLine(
            feedHeaderDTO: FeedHeaderDTO,
            var obRequest: OBRequest?,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        class NewsFlashes(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)

        class Taboola(
            feedHeaderDTO: FeedHeaderDTO,
            sectionId: Int
        ) : Header(feedHeaderDTO, sectionId)
    }

    // Ads
    sealed class Ad(
        sectionId: Int
    ) : DataFeedItem(sectionId) {
        /**
         * Both Dfp cases share one DfpAdDTO. This Banner is distinct from Header.Banner, so
         * references need the qualifying outer class.
         */
        sealed class Dfp(
            val adDTO: DfpAdDTO,
            sectionId: Int
        ) : Ad(sectionId) {
            class King(
                adDTO: DfpAdDTO,
                sectionId: Int
            ) : Dfp(adDTO, sectionId)

            class Banner(
                adDTO: DfpAdDTO,
                sectionId: Int
            ) : Dfp(adDTO, sectionId)
        }

        sealed class Outbrain(
            val outbrainRequestMiddleDTO: OutbrainRequestMiddleDTO,
            sectionId: Int
        ) : Ad(sectionId)

        /**
         * This class is declared directly inside Ad rather than inside Outbrain. It is referenced
         * as Ad.OutbrainMiddleItems while still being a subtype of Ad.Outbrain.
         */
        class OutbrainMiddleItems(
            outbrainRequestMiddleDTO: OutbrainRequestMiddleDTO,
            sectionId: Int
        ) : Outbrain(outbrainRequestMiddleDTO, sectionId)

        class OutbrainSingleItem(
            outbrainRequestMiddleDTO: OutbrainRequestMiddleDTO,
            sectionId: Int
        ) : Outbrain(outbrainRequestMiddleDTO, sectionId)

        sealed class Taboola(
            val taboolaDTO: FeedTaboolaDTO,
            sectionId: Int
        ) : Ad(sectionId)

        /**
         * Like the Outbrain cases, this sits beside its parent as Ad.TaboolaSingleItem.
         * Header.Taboola is a separate header case that carries no FeedTaboolaDTO.
         */
        class TaboolaSingleItem(
            taboolaDTO: FeedTaboolaDTO,
            sectionId: Int
        ) : Taboola(taboolaDTO, sectionId)
    }


    /**
     * This top-level IFrame holds an IFrameDTO, whereas Header.IFrame holds only a FeedHeaderDTO.
     */
    class IFrame(
        val iFrameDTO: IFrameDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    class ReadMoreButton(
        val feedReadMoreDTO: FeedReadMoreDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    class BottomLine(
        val feedBottomLineDTO: FeedBottomLineDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    class DailyTip(
        val feedDailyTipDTO: FeedDailyTipDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    class PhotoOfTheDay(
        val feedPhotoOfTheDayDTO: FeedPhotoOfTheDayDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    class NavigationItems(
        val feedNavigationItemsDTO: FeedNavigationItemsDTO,
        sectionId: Int,
    ) : DataFeedItem(sectionId)

    /**
     * Unlike the other cases, the constructor takes sectionId first, and pollDto may be null.
     */
    class PollItem(
        sectionId: Int,
        val pollDto: PollDto?
    ): DataFeedItem(sectionId)

    class DividerItem(
        val feedDividerItemDTO: FeedDividerItemDTO,
        sectionId: Int
    ): DataFeedItem(sectionId)


}
