/*
 * Turns a fetched feed response into the ordered list of DataFeedItem entries a feed screen shows,
 * plus any news-flash block. mapFrom walks the response's sections in order and dispatches on each
 * section's numeric type. Private helpers build headers, article rows, ads, iframes, navigation
 * rows, bottom lines and polls from each section. Every built item is stamped with the mutable
 * sectionIndex field, which mapFrom advances for most section types before their items are built.
 * The companion's poll mappers use no instance state. Viewed and saved flags, topic lookups and ad
 * lookups come from the constructor.
 */
package com.solledex.data.mappers

import android.content.Context
import android.graphics.Color
import com.solledex.R
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.DataFeedType
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.entities.feed.FeedDailyTipDTO
import com.solledex.data.entities.feed.FeedDividerItemDTO
import com.solledex.data.entities.feed.FeedHeaderDTO
import com.solledex.data.entities.feed.FeedLiveVideoDTO
import com.solledex.data.entities.feed.FeedNavigationItemsDTO
import com.solledex.data.entities.feed.FeedNewsFlashesDTO
import com.solledex.data.entities.feed.FeedPhotoOfTheDayDTO
import com.solledex.data.entities.feed.FeedReadMoreDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.entities.feed.IFrameDTO
import com.solledex.data.entities.feed.PollDto
import com.solledex.data.entities.feed.PollEditorDto
import com.solledex.data.entities.feed.PollPartyDto
import com.solledex.data.entities.feed.PollType
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.sources.ads.DataAdInfo
import com.solledex.data.sources.remote.entities.feed.RemoteFeedAd
import com.solledex.data.sources.remote.entities.feed.RemoteFeedLiveVideo
import com.solledex.data.sources.remote.entities.feed.RemoteFeedSection
import com.solledex.data.sources.remote.entities.feed.RemotePoll
import com.solledex.data.sources.remote.entities.responses.RemoteFetchFeedResponse
import com.solledex.utils.mappers.Mapper

/**
 * Constructor values are read by the helpers during mapFrom: the two id lists flag items, the two
 * lambdas resolve ads and push topics, and adsRepository supplies the banner inserted into one
 * named section.
 */
class RemoteFeedResponseToFeedDTOMapper(
    private val context: Context,
    private val isMainFeed: Boolean,
    private val dataFeedType: DataFeedType,
    private val getFeedAdDtoByRemoteFeedAd: (remoteAdData: RemoteFeedAd) -> DfpAdDTO?,
    private val getTopic: (topicId: Int) -> NotificationTopicDTO?,
    private val saveItemsIds: List<String>,
    private val viewedItems: List<String>,
    private val isSubCategory: Boolean,
    private val isVertical: Boolean,
    private val adsRepository: AdsRepository
) : Mapper<RemoteFetchFeedResponse, FeedDTO> {

    /**
     * Shared by every helper that stamps a sectionId. mapFrom advances it for section types 1, 3,
     * 4, 6 and 7, and for type 5 only when a header is built, and never resets it. A field, so its
     * value carries over between mapFrom calls on the same instance.
     */
    private var sectionIndex = 0

    companion object {

        /**
         * Builds a multi-record poll comparing four sampling editors. Each active party gets one
         * mandate count per editor, and missing counts become 0.
         */
        fun mapRemotePollSamplesToPollDto(poll: RemotePoll?, linkArticle: String?): PollDto {
            // The four editors are rebuilt on every call. The same instances go into each party's
            // pairs and into the poll's editor list, in the same order.
            val kanEditor = PollEditorDto("sb_kan", R.drawable.kan_11_svg, Color.BLACK)
            val n12Editor = PollEditorDto("sb_en", R.drawable.n_12, Color.parseColor("#be0000"))
            val reshetEditor = PollEditorDto("sb_reshet", R.drawable.reshet_13, Color.parseColor("#011d6b"))
            val channel14Editor = PollEditorDto("sb_walla", R.drawable.chanel_14, Color.parseColor("#009fe3"))

            // Keeps only rows whose sbIsActive is 1. distinctBy keeps the first row seen for each
            // sbPartyId, so later duplicates of a party are dropped.
            val parties = (poll?.body ?: emptyList())
                .filter { it.sbIsActive == 1 }
                .distinctBy { it.sbPartyId }
                .map { item ->
                    PollPartyDto(
                        item.id,
                        item.name,
                        item.imageSrc,
                        listOf(
                            Pair(kanEditor, item.sbKan ?: 0),
                            Pair(n12Editor, item.sbN12 ?: 0),
                            Pair(reshetEditor, item.sbReshet ?: 0),
                            Pair(channel14Editor, item.sbWalla ?: 0)
                        )
                    )
                }
                // Average of the mandates over all sampling editors, highest first
                .sortedByDescending { party ->
                    val mandatesCount = party.mandatesCount
                    // Integer division, so the sort key is truncated. For counts 10, 12, 11 and 9
                    // the sum is 42 and the key is 42 / 4 = 10.
                    val sum = mandatesCount?.sumOf { it.second } ?: 0
                    if (!mandatesCount.isNullOrEmpty()) sum / mandatesCount.size else sum
                }

            // The id is fixed at "-1". mapFrom replaces the title with the section's pollText
            // through copy.
            return PollDto(
                "-1",
                PollType.MultipleRecords,
                "תוצאות מדגמים",
                parties,
                listOf(kanEditor, n12Editor, reshetEditor, channel14Editor),
                null,
                linkArticle,
                "לכל תוצאות המדגמים"
            )
        }

        /**
         * Returns null for a null poll. Otherwise builds a single-record poll in which each active
         * party carries one mandate count, paired with a blank editor in a fixed colour.
         */
        fun mapRemotePollResultsToPollDto(poll: RemotePoll?, linkArticle: String?): PollDto? {
            if (poll == null) {
                return null
            }
            // Known owner codes map to fixed display labels. Any other code, including null,
            // passes through unchanged.
            val owner = when (poll.owner) {
                "kan-11" -> "כאן 11"
                "maariv" -> "מעריב"
                "radio-103" -> "רדיו 103"
                "aruc-12" -> "ערוץ 12"
                "walla" -> "פורטל חדשות!"
                "reshet-13" -> "רשת 13"
                else -> poll.owner
            }
            // sortedByDescending puts null sbMandats values last, because null compares lower than
            // any number. Those parties then show 0.
            val parties = poll.body
                .filter { it.sbIsActive == 1 }
                .sortedByDescending { it.sbMandats }
                .map { item ->
                    PollPartyDto(
                        item.id,
                        item.name,
                        item.imageSrc,
                        listOf(
                            Pair(PollEditorDto("", null, Color.parseColor("#1978bb")), item.sbMandats ?: 0)
                        )
                    )
                }
            return PollDto(
                poll.id,
                PollType.SingleRecord,
                owner,
                parties,
                emptyList(),
                "",
                linkArticle,
                "לתוצאות המלאות"
            )
        }

        /**
         * Same owner mapping, filtering and sorting as mapRemotePollResultsToPollDto. It differs
         * only in passing poll.title and a different button label to PollDto.
         */
        fun mapRemotePollToPollDto(poll: RemotePoll?, linkArticle: String?): PollDto? {
            if (poll == null) {
                return null
            }
            val owner = when (poll.owner) {
                "kan-11" -> "כאן 11"
                "maariv" -> "מעריב"
                "radio-103" -> "רדיו 103"
                "aruc-12" -> "ערוץ 12"
                "walla" -> "פורטל חדשות!"
                "reshet-13" -> "רשת 13"
                else -> poll.owner
            }
            val parties = poll.body
                .filter { it.sbIsActive == 1 }
                .sortedByDescending { it.sbMandats }
                .map { item ->
                    PollPartyDto(
                        item.id,
                        item.name,
                        item.imageSrc,
                        listOf(
                            Pair(PollEditorDto("", null, Color.parseColor("#1978bb")), item.sbMandats ?: 0)
                        )
                    )
                }
            return PollDto(
                poll.id,
                PollType.SingleRecord,
                owner,
                parties,
                emptyList(),
                poll.title,
                linkArticle,
                "לסקר המלא"
            )
        }
    }

    /**
     * The isMainFeed parameter is not read here. Items are appended in section order. The one
     * exception is an ad that follows a TaboolaSingleItem, which is slotted in before it. A
     * news-flash block is then prepended at index 0.
     */
    override fun mapFrom(entity: RemoteFetchFeedResponse, isMainFeed: Boolean?): FeedDTO {
        val feedItems = mutableListOf<DataFeedItem>()

        entity.data?.sections?.let { sections ->
            sections.forEach {
                // Section types with no branch here are skipped without producing items or moving
                // sectionIndex.
                when (it.sectionType) {
                    1 -> {
                        // Incremented before the header and items are built, so all of this
                        // section's items share the new index.
                        sectionIndex++
                        getHeaderDataFeedItem(it)?.let { feedItems.add(it) }
                        getItemsFromRemoteFeedSection(it)?.let { feedItems.addAll(it) }
                        getReadMoreButtonDataFeedItem(it)?.let { feedItems.add(it) }
                    }
                    2 -> {
                        getHeaderDataFeedItem(it)?.let { feedItems.add(it) }
                        // Computed after this section's own header is appended. It can only be
                        // true when the ad section produced no header.
                        val isBeforeTaboola =
                            feedItems.lastOrNull() is DataFeedItem.Ad.TaboolaSingleItem
                        getAdDataFeedItem(it, isBeforeTaboola)?.let {
                            if (isBeforeTaboola) {
                                // With [..., Header.Taboola, TaboolaSingleItem] and size n,
                                // inserting at n - 2 puts the ad above the Taboola header. Without
                                // that header, inserting at n - 1 puts it directly above the
                                // Taboola item.
                                if (feedItems.getOrNull(feedItems.size - 2) is DataFeedItem.Header.Taboola) {
                                    feedItems.add(feedItems.size - 2, it)
                                } else {
                                    feedItems.add(feedItems.size - 1, it)
                                }
                            } else {
                                feedItems.add(it)
                            }
                        }
                    }
                    3 -> {
                        sectionIndex++
                        getHeaderDataFeedItem(it)?.let { feedItems.add(it) }
                        getIFrameDataFeedItem(it)?.let { feedItems.add(it) }
                    }
                    4 -> {
                        sectionIndex++;
                        getHeaderDataFeedItem(it)?.let { feedItems.add(it) }
                        // Always appended, even when the section has no taboola value.
                        feedItems.add(mapSectionToTaboolaAd(it))
                    }
                    5 -> {
                        // Only a built header moves the index. A bottom-line-only section reuses
                        // the previous section's index.
                        getHeaderDataFeedItem(it)?.let {
                            sectionIndex++
                            feedItems.add(it)
                        }
                        getBottomLineDataFeedItem(it)?.let { feedItems.add(it) }
                    }
                    6 -> {
                        sectionIndex++;
                        getHeaderDataFeedItem(it)?.let { feedItems.add(it) }
                        getNavigationItemsDataFeedItem(it)?.let { feedItems.add(it) }
                    }

                    7 -> {
                        // A divider and a PollItem are always added, even when pollDto comes back
                        // null because the remote poll is missing.
                        sectionIndex++

                        val pollDto: PollDto? = when (it.pollType) {
                            1 -> {
                                // For pollType 1 the mapped title is overwritten by the section's
                                // pollText. A null poll stays null.
                                mapRemotePollResultsToPollDto(
                                    poll = it.poll,
                                    linkArticle = it.linkArticle
                                )?.copy(
                                    title = it.pollText
                                )
                            }

                            2 -> {
                                // The samples mapper never returns null, so copy is called
                                // directly. A missing poll yields an empty party list.
                                mapRemotePollSamplesToPollDto(
                                    poll = it.poll,
                                    linkArticle = it.linkArticle
                                ).copy(
                                    title = it.pollText
                                )
                            }

                            else -> {
                                // For any other pollType the remote section's title field is
                                // overwritten with "title / subtitle" of the mapped poll. This
                                // mutates the response object passed in.
                                mapRemotePollToPollDto(
                                    poll = it.poll,
                                    linkArticle = it.linkArticle
                                )?.also { pollDto ->
                                    it.title = pollDto.title + " / " + pollDto.subtitle
                                }
                            }
                        }
                        feedItems.add(
                            DataFeedItem.DividerItem(
                                feedDividerItemDTO = FeedDividerItemDTO(
                                    dividerType = FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY
                                ),
                                sectionId = sectionIndex
                            )
                        )
                        feedItems.add(
                            DataFeedItem.PollItem(
                                sectionId = sectionIndex,
                                pollDto = pollDto
                            )
                        )


                    }
                    500 -> {
                        // The main item is built first because the live-video item borrows its
                        // ItemDTO. The live video is still appended before it. Neither moves
                        // sectionIndex.
                        val mainSectionMainItem = getMainSectionMainItem(it)
                        getMainSectionLiveVideoItem(it, mainSectionMainItem?.itemDTO)?.let { mainSectionLiveVideoItem ->
                            feedItems.add(mainSectionLiveVideoItem)
                        }
                        mainSectionMainItem?.let {
                            feedItems.add(it)
                        }
                    }

                }
            }
        }

        // Only the first section under newsFlashes is used. A section whose items list is null
        // yields no block.
        val newsFlashes =
            entity.data?.newsFlashes?.sections?.firstOrNull()?.let { remoteFeedSection ->
                getItemDTOs(remoteFeedSection)?.let { itemDTOs ->
                    getFeedNewsFlashesDTO(
                        itemDTOs = itemDTOs,
                        seeAllLinkDTO = getFeedLinkDTO(remoteFeedSection)
                    )
                }
            }

        if (newsFlashes != null) {
            // Placed at the top of the list with a fixed sectionId of 999, and also returned
            // separately in FeedDTO.newsFlashes.
            feedItems.add(
                0,
                DataFeedItem.NewsFlash.MainFeedNewsFlash(
                    newsFlashesDTO = newsFlashes,
                    sectionId = 999
                )
            )
        }

        // showEndlessFeed defaults to false when the response has no data.
        return FeedDTO(
            feedItems = feedItems,
            newsFlashes = newsFlashes,
            showEndlessFeed = entity.data?.showEndlessFeed ?: false,
            dataFeedType = dataFeedType
        )
    }

    /**
     * The placement embeds the section's taboola value. The item takes the current sectionIndex,
     * which mapFrom has already advanced for this section.
     */
    private fun mapSectionToTaboolaAd(remoteFeedSection: RemoteFeedSection): DataFeedItem.Ad.TaboolaSingleItem {
        return DataFeedItem.Ad.TaboolaSingleItem(
            FeedTaboolaDTO(
                placement = "Mid Homepage ${remoteFeedSection.taboola}",
                pageType = 0,
                mode = "thumbnails-c",
                pageUrl = "https://www.news-portal.example/"
            ),
            sectionId = sectionIndex
        )
    }

    /**
     * Returns null when mainViewType is null or the section has no items. Only the first item is
     * shown; mainViewType 2 picks LargeDramaMain and every other value LargeRegularMain.
     */
    private fun getMainSectionMainItem(
        remoteFeedSection: RemoteFeedSection
    ): DataFeedItem.SingleItem? {
        if (remoteFeedSection.mainViewType == null) {
            return null
        }

        getItemDTOs(remoteFeedSection)?.takeIf { it.isNotEmpty() }?.let { itemDTOs ->
            val itemDTO = itemDTOs.first()
            return when (remoteFeedSection.mainViewType) {
                2 -> DataFeedItem.SingleItem.LargeDramaMain(itemDTO, sectionIndex)
                else -> DataFeedItem.SingleItem.LargeRegularMain(itemDTO, sectionIndex)
            }
        }?: return null
    }

    /**
     * Returns null when the section has no liveVideo. The live-video link is built with the main
     * item's verticalEName when a main item exists.
     */
    private fun getMainSectionLiveVideoItem(
        remoteFeedSection: RemoteFeedSection,
        itemDTO: ItemDTO?
    ): DataFeedItem.LiveVideo? {
        return remoteFeedSection.liveVideo?.let { DataFeedItem.LiveVideo(getFeedLiveVideoDTO(it, itemDTO), sectionIndex) }
    }


    /**
     * Returns null only when the section's items list is null. An empty list yields an empty or
     * banner-only result, depending on the template.
     */
    private fun getItemsFromRemoteFeedSection(remoteFeedSection: RemoteFeedSection): List<DataFeedItem>? {
        val feedItemsFromSection = mutableListOf<DataFeedItem>()

        getItemDTOs(remoteFeedSection)?.let { itemDTOs ->
            val shouldChangeDesign = remoteFeedSection.designVariant?.let { it == 3 } ?: false
            // Past the first section, sections without design variant 3 use the full image template
            val type = if (!shouldChangeDesign && sectionIndex > 1) {
                4
            } else remoteFeedSection.templateType ?: 1

            // Example: the second counted section, with designVariant null and templateType 5, has
            // sectionIndex 2, so it is laid out as template 4 rather than as portrait pairs. Only
            // the first counted section, or a section with designVariant 3, uses its own
            // templateType.
            when (type) {
                1 -> {
                    itemDTOs.forEach { itemDTO ->
                        feedItemsFromSection.add(
                            DataFeedItem.SingleItem.Small(
                                itemDTO,
                                sectionIndex
                            )
                        )
                    }
                }
                // The first item is shown large and the rest small. When showDivider is true a
                // divider follows every item, the last one included.
                2, 9 -> {
                    itemDTOs.forEachIndexed { index, itemDTO ->
                        if (index == 0) {
                            feedItemsFromSection.add(
                                DataFeedItem.SingleItem.Large(
                                    itemDTO,
                                    sectionIndex
                                )
                            )
                        } else {
                            feedItemsFromSection.add(
                                DataFeedItem.SingleItem.Small(
                                    itemDTO,
                                    sectionIndex
                                )
                            )
                        }
                        if (remoteFeedSection.showDivider == true) {
                            feedItemsFromSection.add(
                                DataFeedItem.DividerItem(
                                    feedDividerItemDTO = FeedDividerItemDTO(
                                        dividerType = FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY
                                    ),
                                    sectionId = sectionIndex
                                )
                            )
                        }
                    }
                }
                3 -> {
                    itemDTOs.forEach { itemDTO ->
                        feedItemsFromSection.add(
                            DataFeedItem.SingleItem.Large(
                                itemDTO,
                                sectionIndex
                            )
                        )
                    }
                }
                // The first item is a full image and the rest are small. With designVariant 2,
                // each later item that is not marketing content is followed by a divider.
                4 -> {
                    itemDTOs.forEachIndexed { index, itemDTO ->
                        if (index == 0) {
                            feedItemsFromSection.add(
                                DataFeedItem.SingleItem.FullImage(
                                    itemDTO,
                                    sectionIndex
                                )
                            )
                        } else {
                            feedItemsFromSection.add(
                                DataFeedItem.SingleItem.Small(
                                    itemDTO,
                                    sectionIndex
                                )
                            )
                            if (itemDTO.marketingContent != true && remoteFeedSection.designVariant == 2) {
                                feedItemsFromSection.add(
                                    DataFeedItem.DividerItem(
                                        feedDividerItemDTO = FeedDividerItemDTO(
                                            dividerType = FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY
                                        ),
                                        sectionId = sectionIndex
                                    )
                                )
                            }
                        }
                    }
                    // Checks the section's last item after the loop. With a single item, this is
                    // the only divider the section can get.
                    if (itemDTOs.lastOrNull()?.marketingContent != true && remoteFeedSection.designVariant == 2) {
                        feedItemsFromSection.add(
                            DataFeedItem.DividerItem(
                                feedDividerItemDTO = FeedDividerItemDTO(
                                    dividerType = FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY
                                ),
                                sectionId = sectionIndex
                            )
                        )
                    }
                }
                5 -> {
                    // Items are paired in order. An odd count leaves the last pair with null as
                    // its second, so five items give three DualItem rows.
                    getItemDTOPairs(itemDTOs).forEach { itemDTOPair ->
                        feedItemsFromSection.add(
                            DataFeedItem.DualItem.Portrait(
                                itemDTOPair,
                                sectionIndex
                            )
                        )
                    }
                }
                6 -> {
                    getItemDTOPairs(itemDTOs).forEach { itemDTOPair ->
                        feedItemsFromSection.add(
                            DataFeedItem.DualItem.Landscape(
                                itemDTOPair,
                                sectionIndex
                            )
                        )
                    }
                }
                // The whole item list goes into one DailyTip row coloured by the section's color.
                7 -> {
                    feedItemsFromSection.add(
                        DataFeedItem.DailyTip(
                            getFeedDailyTipDTO(
                                itemDTOs = itemDTOs,
                                color = remoteFeedSection.color
                            ),
                            sectionIndex
                        )
                    )
                }
                // Guarded because getFeedPhotoOfTheDayDTO reads index 0. An empty list adds
                // nothing.
                8 -> if (itemDTOs.isNotEmpty()) {
                    feedItemsFromSection.add(
                        DataFeedItem.PhotoOfTheDay(
                            feedPhotoOfTheDayDTO = getFeedPhotoOfTheDayDTO(itemDTOs),
                            sectionId = sectionIndex
                        )
                    )
                }
                // The whole list becomes one news-flash row, with a see-all link taken from the
                // section.
                10 -> {
                    feedItemsFromSection.add(
                        DataFeedItem.NewsFlash.FlashesFeedNewsFlash(
                            newsFlashesDTO = getFeedNewsFlashesDTO(
                                itemDTOs = itemDTOs,
                                seeAllLinkDTO = getFeedLinkDTO(remoteFeedSection)
                            ),
                            sectionId = sectionIndex
                        )
                    )
                }

                else -> {
                    // Unlisted template numbers fall back to one small row per item, the same as
                    // template 1.
                    itemDTOs.forEach { itemDTO ->
                        feedItemsFromSection.add(
                            DataFeedItem.SingleItem.Small(
                                itemDTO,
                                sectionIndex
                            )
                        )
                    }
                }
            }

            // This section gets a banner after its fifth item, or at its end when it is shorter
            if (remoteFeedSection.title == "טעימות") {
                // The banner is added only when the repository returns an ad DTO for this slot.
                adsRepository.getAdDTO(DataAdInfo.AdDataType.After5TemotBanner())?.let {
                    val ad = DataFeedItem.Ad.Dfp.Banner(it, sectionIndex)
                    // The index counts feed entries, dividers included, not articles. For template
                    // 2 with showDivider, entries 0 to 4 are Large, divider, Small, divider,
                    // Small, so the banner lands after the third article.
                    feedItemsFromSection.add(minOf(5, feedItemsFromSection.size), ad)
                }
            }

        } ?: return null

        return feedItemsFromSection
    }

    /**
     * Returns null when the section has no title, no header type, or a header type outside 1 to 5.
     * The header DTO is built before the type is checked.
     */
    private fun getHeaderDataFeedItem(remoteFeedSection: RemoteFeedSection): DataFeedItem.Header? {
        return remoteFeedSection.title?.let { title ->
            val data = getFeedHeaderDTO(title, remoteFeedSection)
            return remoteFeedSection.header?.type?.let { headerItemType ->
                return when (headerItemType) {
                    1 -> {
                        // Only a type 1 header whose section title equals this exact literal
                        // becomes a Banner header. Every other title gets the Full header.
                        if (remoteFeedSection.title == "מונדיאל") {
                            DataFeedItem.Header.Banner(feedHeaderDTO = data, sectionId = sectionIndex)
                        } else {
                            DataFeedItem.Header.Full(feedHeaderDTO = data, sectionId = sectionIndex)
                        }
                    }

                    2 -> {
                        DataFeedItem.Header.Line(feedHeaderDTO = data, sectionId = sectionIndex)
                    }

                    3 -> {
                        DataFeedItem.Header.IFrame(feedHeaderDTO = data, sectionId = sectionIndex)
                    }

                    5 -> {
                        DataFeedItem.Header.NewsFlashes(feedHeaderDTO = data, sectionId = sectionIndex)
                    }

                    4 -> {
                        DataFeedItem.Header.Taboola(feedHeaderDTO = data, sectionId = sectionIndex)
                    }
                    else -> null
                }
            }
        }
    }

    private fun getReadMoreButtonDataFeedItem(remoteFeedSection: RemoteFeedSection): DataFeedItem.ReadMoreButton? {
        // Requires showMore to be true and a non-null title. The button text fills the resource's
        // format string with the title.
        return remoteFeedSection.showMore?.takeIf { it }?.let {
            remoteFeedSection.title?.let { title ->
                val buttonText =
                    context.resources.getString(R.string.feed_read_more_button_prefix).format(title)
                val color = remoteFeedSection.color
                val data = getFeedReadMoreButtonDTO(title, buttonText, getFeedLinkDTO(remoteFeedSection = remoteFeedSection), color)
                DataFeedItem.ReadMoreButton(feedReadMoreDTO = data, sectionId = sectionIndex)
            }
        }
    }

    /**
     * Every remote navigation item maps one-to-one, in order. A null list yields no row, but an
     * empty list yields a row with no entries.
     */
    private fun getNavigationItemsDataFeedItem(remoteFeedSection: RemoteFeedSection): DataFeedItem.NavigationItems? {
        return remoteFeedSection.navigationItems?.let { navigationItems ->
            val navigationItemDTOs = mutableListOf<NavigationItemDTO>()
            navigationItems.forEach { navigationItem ->
                navigationItemDTOs.add(mapRemoteNavigationItemToNavigationItemDTOs(navigationItem))
            }
            return DataFeedItem.NavigationItems(
                feedNavigationItemsDTO = FeedNavigationItemsDTO(navigationItemDTOs),
                sectionId = sectionIndex
            )
        }
    }

    private fun getIFrameDataFeedItem(remoteFeedSection: RemoteFeedSection): DataFeedItem.IFrame? {
        return getIFrameDTO(remoteFeedSection)?.let { DataFeedItem.IFrame(it, sectionIndex) }
    }

    /**
     * Returns null when the section has no ad or the ad lambda yields null.
     */
    private fun getAdDataFeedItem(
        remoteFeedSection: RemoteFeedSection,
        isBeforeTaboola: Boolean
    ): DataFeedItem.Ad? {

        val feedAdDTO = remoteFeedSection.ad?.let { getFeedAdDTO(it) }

        if (feedAdDTO != null) {
            // A local sectionIndex shadows the field here. Before a Taboola item the banner takes
            // the previous index, so it matches the section it is slotted into.
            val index = if (isBeforeTaboola) -1 else 0
            val sectionIndex = sectionIndex + index
            return DataFeedItem.Ad.Dfp.Banner(
                adDTO = feedAdDTO,
                sectionId = sectionIndex

            )
        } else {
            return null
        }
    }

    /**
     * Both the remote bottom-line item and its mapped DTO must be non-null for a row to be
     * produced.
     */
    private fun getBottomLineDataFeedItem(remoteFeedSection: RemoteFeedSection): DataFeedItem.BottomLine? {
        return remoteFeedSection.feedBottomLineItem?.let { feedBottomLineItem ->
            mapRemoteFeedBottomLineItemToFeedBottomLineDto(
                feedBottomLineItem
            )
        }?.let { feedBottomLineItem ->
            DataFeedItem.BottomLine(feedBottomLineItem, sectionIndex)
        }
    }

    /**
     * Returns null when the section's items list is null. Items with a null id are marked neither
     * viewed nor saved.
     */
    private fun getItemDTOs(remoteFeedSection: RemoteFeedSection): List<ItemDTO>? {
        return remoteFeedSection.items?.map { remoteItem ->
            val isViewed = remoteItem.id?.let { id ->
                viewedItems.any { iterationId -> id == iterationId }
            } ?: false
            val isSaved = remoteItem.id?.let { id ->
                saveItemsIds.any { iterationId -> id == iterationId }
            } ?: false

            // Each flag comes from a linear scan of its id list, so the cost grows with items
            // times ids. The flags are set on the mapped DTO after it is built.
            mapRemoteItemToItemDTO(remoteItem, remoteFeedSection.designVariant).apply {
                viewed = isViewed
                saved = isSaved
            }
        }
    }

    /**
     * chunked(2) never yields an empty chunk, so reading it[0] is always in range.
     */
    private fun getItemDTOPairs(itemDTOs: List<ItemDTO>): List<Pair<ItemDTO, ItemDTO?>> {
        return itemDTOs.chunked(2).map {
            if (it.size > 1) {
                Pair(it[0], it[1])
            } else Pair(it[0], null)
        }
    }

    /**
     * Delegates to the constructor lambda. A null result means no ad is shown.
     */
    private fun getFeedAdDTO(remoteFeedAd: RemoteFeedAd): DfpAdDTO? {
        return getFeedAdDtoByRemoteFeedAd(remoteFeedAd)
    }

    /**
     * Returns null when the section has no iframeSrc. Width, height and title pass through as
     * given.
     */
    private fun getIFrameDTO(remoteFeedSection: RemoteFeedSection): IFrameDTO? {
        return remoteFeedSection.iframeSrc?.let {
            IFrameDTO(
                iFrameSrc = it,
                linkDTO = getFeedLinkDTO(remoteFeedSection),
                iFrameWidth = remoteFeedSection.iframeWidth,
                iFrameHeight = remoteFeedSection.iframeHeight,
                title = remoteFeedSection.title
            )
        }
    }

    /**
     * itemDTO may be null when the main section has no main item. Its verticalEName then feeds the
     * link mapper as null.
     */
    private fun getFeedLiveVideoDTO(
        remoteFeedLiveVideo: RemoteFeedLiveVideo,
        itemDTO: ItemDTO?
    ): FeedLiveVideoDTO {
        return FeedLiveVideoDTO(
            title = remoteFeedLiveVideo.title,
            urlLive = remoteFeedLiveVideo.urlLive,
            withVast = remoteFeedLiveVideo.withVast,
            linkDTO = mapRemoteLinkToLinkDto(
                verticalEName = itemDTO?.verticalEName,
                entity = remoteFeedLiveVideo.link
            ),
            itemDTO = itemDTO
        )
    }

    /**
     * The header's ad and push topic are optional. With no topic found, the topic title is null
     * and isRegisteredToTopic is false.
     */
    private fun getFeedHeaderDTO(title: String, remoteFeedSection: RemoteFeedSection): FeedHeaderDTO {
        val header = remoteFeedSection.header
        val ad = header?.ad?.let { getFeedAdDTO(it) }
        val linkDTO = getFeedLinkDTO(remoteFeedSection = remoteFeedSection)
        // The topic lookup runs only when the header names a pushTopic id.
        val topic = header?.pushTopic?.let { getTopic(it) }
        return FeedHeaderDTO(
            title = title,
            pushTopic = header?.pushTopic,
            topicTitle = topic?.title,
            isRegisteredToTopic = topic?.isSubscribed ?: false,
            color = remoteFeedSection.color,
            linkDTO = linkDTO,
            adDTO = ad
        )
    }

    /**
     * Always returns a LinkDTO, even when the section's link is null. What the mapper does with a
     * null link is decided inside mapRemoteLinkToLinkDto.
     */
    private fun getFeedLinkDTO(remoteFeedSection: RemoteFeedSection): LinkDTO {
        return mapRemoteLinkToLinkDto(
            verticalEName = "",
            entity = remoteFeedSection.link
        )
    }

    private fun getFeedReadMoreButtonDTO(
        title: String,
        buttonTitle: String,
        linkDTO: LinkDTO,
        color: String?
    ): FeedReadMoreDTO {
        return FeedReadMoreDTO(title, buttonTitle, linkDTO, color)
    }

    private fun getFeedNewsFlashesDTO(
        itemDTOs: List<ItemDTO>,
        seeAllLinkDTO: LinkDTO
    ): FeedNewsFlashesDTO {
        return FeedNewsFlashesDTO(
            items = itemDTOs,
            seeAllLinkDTO = seeAllLinkDTO
        )
    }

    private fun getFeedDailyTipDTO(itemDTOs: List<ItemDTO>, color: String?): FeedDailyTipDTO {
        return FeedDailyTipDTO(itemDTOs = itemDTOs, color = color)
    }

    /**
     * Reads index 0 without a check, so callers must pass a non-empty list, as template 8 does.
     */
    private fun getFeedPhotoOfTheDayDTO(itemDTOs: List<ItemDTO>): FeedPhotoOfTheDayDTO {
        return FeedPhotoOfTheDayDTO(itemDTO = itemDTOs[0])
    }
}
