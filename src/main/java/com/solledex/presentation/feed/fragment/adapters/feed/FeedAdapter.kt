/*
 * Drives a RecyclerView feed built from the adapter's own item list, followed by any rows supplied
 * by an attached Outbrain smart feed. updateItems diffs a new list against the current one and
 * replaces it, and getItemCount and getItemViewType then treat positions past the end of that list
 * as smart-feed rows. onCreateViewHolder and onBindViewHolder turn each integer view type into a
 * holder, casting the holder and the item by that same number, so both switches and the items'
 * viewType values must stay in agreement. The adapter also answers the sticky-header queries by
 * section id. It tracks the live video holder that is currently attached so that the screen's
 * lifecycle events can be forwarded to it.
 */
package com.solledex.presentation.feed.fragment.adapters.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.outbrain.OBSDK.SmartFeed.OBSmartFeed
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.presentation.custom.widgets.sticky_headers.StickyAdapter
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.adapters.FeedViewHolderFactory
import com.solledex.presentation.feed.fragment.adapters.common.DividerItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.BannerAdViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.FeedOutbrainItemsViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.OutbrainSingleSmallViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.TaboolaViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.base.BaseDfpAdViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.button.ReadMoreButtonViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.flashes.thin.MainFeedThinFlashesViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header.BannerHeaderViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header.FullHeaderViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header.LineHeaderViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header.OutbrainFullHeaderViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header.OutbrainLineHeaderViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual.DualElectionsItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual.DualLandscapeItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual.DualPortraitItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections.ElectionsBannerFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections.PollMultiRecordFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections.PollSingleRecordFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.magazine.MagazineViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single.SingleFullImageItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single.SingleLargeItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single.SingleLargeMainItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single.SingleLargeSquareMainItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single.SingleSmallItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.BottomLineViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.DailyTipsViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.EmptyFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.IFrameViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.LiveVideoItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.LoadingFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.NavigationItemsViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.NewsFlashesViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other.PhotoOfTheDayViewHolder
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedBottomLineItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipsItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDividerItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedElectionsBanner
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedIFrameItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedLiveVideoItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedMagazine
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashesItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedOutbrainMiddleItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPhotoOfTheDayItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPollItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedReadMoreItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedTaboolaItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashesItem

/**
 * Feed adapter whose constructor callback is handed to every elections-banner holder it creates
 * (view type 35), so the click handling is fixed when the holder is created rather than when it is
 * bound.
 */
class FeedAdapter(
        private val feedElectionsBannerClick: () -> Unit
) : StickyAdapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own rows, in display order. Positions 0 to items.size - 1 index this list
     * directly, and any higher position belongs to obSmartFeed.
     */
    private val items = mutableListOf<PresentationFeedListItem<*>>()
    private var recyclerViewPool: RecyclerView.RecycledViewPool? = null
    /**
     * The header most recently bound into the sticky header view by onBindHeaderViewHolder. It can
     * only be changed inside the adapter.
     */
    var currentStickyHeaderItem: FeedHeaderItem? = null
        private set
    /**
     * Layout position of the sticky header holder at the moment currentStickyHeaderItem was last
     * set.
     */
    var currentStickyHeaderLayoutPosition: Int? = null
        private set
    /**
     * When non-null, its item count is added after items and it creates and binds every view type
     * the switches do not list. When null, the adapter shows only items.
     */
    var obSmartFeed : OBSmartFeed? = null
    /**
     * Passed to the thin flashes holders (type 38). It stays null until setServerTime is called,
     * and in that case null is what those holders receive.
     */
    private var serverTimeDTO : ServerTimeDTO? = null

    /**
     * The live video holder that attached most recently. The lifecycle methods act only on this
     * one instance, so a live video holder that is not attached gets no pause, reset or release
     * from them.
     */
    private var liveVideoItemViewHolder: LiveVideoItemViewHolder? = null

    /**
     * Builds a holder from the view type number alone. The numbers 10 and 27 to 30 have no branch
     * here, so they reach the else branch like any unknown type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        val viewHolder = when (viewType) {
            1 -> {
                FeedViewHolderFactory.getSingleLargeMainItemViewHolder(layoutInflater, viewGroup)
            }
            2 -> {
                FeedViewHolderFactory.getSingleLargeSquareMainItemViewHolder(layoutInflater, viewGroup)
            }
            3 -> {
                FeedViewHolderFactory.getSingleLargeItemViewHolder(layoutInflater, viewGroup)
            }
            4 -> {
                FeedViewHolderFactory.getSingleSmallItemViewHolder(layoutInflater, viewGroup)
            }
            5 -> {
                FeedViewHolderFactory.getLiveVideoItemViewHolder(layoutInflater, viewGroup)
            }
            6 -> {
                FeedViewHolderFactory.getDualPortraitItemViewHolder(layoutInflater, viewGroup)
            }
            7 -> {
                FeedViewHolderFactory.getDualLandscapeItemViewHolder(layoutInflater, viewGroup)
            }
            8 -> {
                // onBindViewHolder casts type 8 to BannerAdViewHolder, so whatever
                // getKingAdViewHolder returns has to be a BannerAdViewHolder or binding throws.
                FeedViewHolderFactory.getKingAdViewHolder(layoutInflater, viewGroup)
            }
            9 -> {
                FeedViewHolderFactory.getBannerAdViewHolder(layoutInflater, viewGroup)
            }
            11 -> {
                FeedViewHolderFactory.getOutbrainMiddleItemsViewHolder(layoutInflater, viewGroup)
            }
            12 -> {
                FeedViewHolderFactory.getFullHeaderViewHolder(layoutInflater, viewGroup)
            }
            13 -> {
                FeedViewHolderFactory.getLineHeaderViewHolder(layoutInflater, viewGroup)
            }
            14 -> {
                FeedViewHolderFactory.getOutbrainFullHeaderViewHolder(layoutInflater, viewGroup)
            }
            15 -> {
                FeedViewHolderFactory.getOutbrainLineHeaderViewHolder(layoutInflater, viewGroup)
            }
            16 -> {
                FeedViewHolderFactory.getBannerHeaderViewHolder(layoutInflater, viewGroup)
            }
            17 -> {
                FeedViewHolderFactory.getReadMoreButtonViewHolder(layoutInflater, viewGroup)
            }
            18 -> {
                FeedViewHolderFactory.getDailyTipsViewHolder(layoutInflater, viewGroup)
            }
            19 -> {
                FeedViewHolderFactory.getNewsFlashesViewHolder(layoutInflater, viewGroup)
            }
            20 -> {
                FeedViewHolderFactory.getIFrameItemViewHolder(layoutInflater, viewGroup)
            }
            21 -> {
                FeedViewHolderFactory.getBottomLineViewHolder(layoutInflater, viewGroup)
            }
            22 -> {
                FeedViewHolderFactory.getNavigationItemsViewHolder(layoutInflater, viewGroup)
            }
            23 -> {
                FeedViewHolderFactory.getPhotoOfTheDayViewHolder(layoutInflater, viewGroup)
            }
            24 -> {
                FeedViewHolderFactory.getFeedDividerItemViewHolder(layoutInflater, viewGroup)
            }
            25 -> {
                FeedViewHolderFactory.getLoadingFeedViewHolder(layoutInflater, viewGroup)
            }
            26 -> {
                FeedViewHolderFactory.getEmptyFeedViewHolder(layoutInflater, viewGroup)
            }
            31 -> {
                FeedViewHolderFactory.getOutbrainSingleSmallItemAdViewHolder(layoutInflater, viewGroup)
            }
            32 -> {
                FeedViewHolderFactory.getDualElectionsItemViewHolder(layoutInflater, viewGroup)
            }
            33 -> {
                FeedViewHolderFactory.getPollSingleRecordFeedViewHolder(layoutInflater, viewGroup)
            }
            34 -> {
                FeedViewHolderFactory.getPollMultiRecordFeedViewHolder(layoutInflater, viewGroup)
            }
            35 -> {
                // The listener is set only once, at creation, so a recycled banner holder keeps
                // the same callback.
                val holder = FeedViewHolderFactory.getFeedElectionsBanner(viewGroup)
                holder.clickListener = feedElectionsBannerClick
                holder
            }
            36 -> {
                FeedViewHolderFactory.getMagazineViewHolder(viewGroup)
            }
            37 -> {
                FeedViewHolderFactory.getSingleFullImageItemViewHolder(layoutInflater, viewGroup)
            }
            38 -> {
                FeedViewHolderFactory.getMainFeedFlashesViewHolder(viewGroup)
            }
            39 -> {
                FeedViewHolderFactory.getTaboolaViewHolder(viewGroup)
            }
            40 -> {
                // Type 40 uses the same full header holder as type 12. The two differ only in the
                // extra true argument that onBindViewHolder passes for 40.
                FeedViewHolderFactory.getFullHeaderViewHolder(layoutInflater, viewGroup)
            }
            else -> {
                // Unknown types go to the smart feed. If there is none, an empty placeholder
                // holder is returned so that RecyclerView still gets a non-null holder.
                obSmartFeed?.onCreateViewHolder(viewGroup,viewType) ?: FeedViewHolderFactory.getEmptyViewHolder(layoutInflater, viewGroup)
            }
        }

        return viewHolder
    }

    /**
     * Looks up the type again for this position, so the holder cast and the item cast both follow
     * the type of the same row. A holder or item that does not match its number throws a
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        when (itemViewType) {
            1 -> {
                (holder as SingleLargeMainItemViewHolder).bind(items[position] as FeedSingleItem)
            }
            2 -> {
                (holder as SingleLargeSquareMainItemViewHolder).bind(items[position] as FeedSingleItem)
            }
            3 -> {
                (holder as SingleLargeItemViewHolder).bind(items[position] as FeedSingleItem)
            }
            4 -> {
                (holder as SingleSmallItemViewHolder).bind(items[position] as FeedSingleItem)
            }
            5 -> {
                (holder as LiveVideoItemViewHolder).bind(items[position] as FeedLiveVideoItem)
            }
            6 -> {
                (holder as DualPortraitItemViewHolder).bind(items[position] as FeedDualItem)
            }
            7 -> {
                (holder as DualLandscapeItemViewHolder).bind(items[position] as FeedDualItem)
            }
            // Types 8 and 9 are both bound as banner ads, and each one receives its adapter
            // position as well as the item.
            8 -> {
                (holder as BannerAdViewHolder).bind( items[position] as FeedAdItem,position)
            }
            9 -> {
                (holder as BannerAdViewHolder).bind(items[position] as FeedAdItem,position)
            }
            11 -> {
                (holder as FeedOutbrainItemsViewHolder).bind(items[position] as FeedOutbrainMiddleItems)
            }
            // The false flag marks an in-list header. onBindHeaderViewHolder passes true for the
            // sticky copy of the same header.
            12 -> {
                (holder as FullHeaderViewHolder).bind(items[position] as FeedHeaderItem, false)
            }
            13 -> {
                (holder as LineHeaderViewHolder).bind(items[position] as FeedHeaderItem)
            }
            14 -> {
                (holder as OutbrainFullHeaderViewHolder).bind(items[position] as FeedHeaderItem)
            }
            15 -> {
                (holder as OutbrainLineHeaderViewHolder).bind(items[position] as FeedHeaderItem)
            }
            16 ->  {
                (holder as BannerHeaderViewHolder).bind(items[position] as FeedHeaderItem, false)
            }
            17 -> {
                (holder as ReadMoreButtonViewHolder).bind(items[position] as FeedReadMoreItem)
            }
            18 -> {
                (holder as DailyTipsViewHolder).bind(items[position] as FeedDailyTipsItem)
            }
            19 -> {
                (holder as NewsFlashesViewHolder).bind(items[position] as FeedNewsFlashesItem)
            }
            20 -> {
                (holder as IFrameViewHolder).bind(items[position] as FeedIFrameItem)
            }
            21 -> {
                (holder as BottomLineViewHolder).bind(items[position] as FeedBottomLineItem)
            }
            22 -> {
                (holder as NavigationItemsViewHolder).bind(items[position] as FeedNavigationItems)
            }
            23 -> {
                (holder as PhotoOfTheDayViewHolder).bind(items[position] as FeedPhotoOfTheDayItem)
            }
            24 -> {
                (holder as DividerItemViewHolder).bind(items[position] as FeedDividerItem)
            }
            // Loading and empty rows take no item data, so items[position] is never read for them.
            25 -> {
                (holder as LoadingFeedViewHolder).bind()
            }
            26 -> {
                (holder as EmptyFeedViewHolder).bind()
            }
            31 -> {
                (holder as OutbrainSingleSmallViewHolder).bind(items[position] as FeedAdItem)
            }
            32 -> {
                (holder as DualElectionsItemViewHolder).bind(items[position] as FeedDualItem)
            }
            33 -> {
                (holder as PollSingleRecordFeedViewHolder).bind(items[position] as FeedPollItem)
            }
            34 -> {
                (holder as PollMultiRecordFeedViewHolder).bind(items[position] as FeedPollItem)
            }
            35 ->{
               (holder as ElectionsBannerFeedViewHolder).bind(items[position] as FeedElectionsBanner)
            }
            36 -> {
               (holder as MagazineViewHolder).bind(items[position] as FeedMagazine)
            }
            37 -> {
                (holder as SingleFullImageItemViewHolder).bind(items[position] as FeedSingleItem)
            }
            // serverTimeDTO is whatever setServerTime stored last, and it can be null.
            38 -> {
                (holder as MainFeedThinFlashesViewHolder).bind(items[position] as MainFeedNewsFlashesItem, serverTimeDTO)
            }
            39 -> {
                (holder as TaboolaViewHolder).bind(items[position] as FeedTaboolaItem)
            }
            // The same full header as type 12, bound with an additional true argument.
            40 -> {
                (holder as FullHeaderViewHolder).bind(items[position] as FeedHeaderItem, false, true)
            }
            else -> {
                // Reached for positions at or past items.size when a smart feed exists. items.size
                // is passed so the smart feed can offset the position into its own rows.
                obSmartFeed?.onBindViewHolder(holder,position,items.size)
            }
        }
    }

    /**
     * Only the first payload is examined, and it is cast to Bundle, so a payload of any other type
     * throws. For each key, "reload" on a DFP ad holder rebinds the ad item. Every other key falls
     * back to the superclass payload bind, once per such key.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        if (payloads.isNotEmpty()) {
            for (key in (payloads[0] as Bundle).keySet()) {
                when {
                    key == "reload" && holder is BaseDfpAdViewHolder<*> -> {
                        // The item is cast to FeedAdItem, so a "reload" key is valid only for rows
                        // whose item is an ad.
                        holder.bind(items[position] as FeedAdItem,position)
                    }
                    else -> {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        // The smart feed contributes 0 rows when it is absent. For example, 20 items plus 5
        // smart-feed rows gives a count of 25.
        var count : Int = obSmartFeed?.getSmartFeedItemCount() ?: 0
        // The second + is a unary plus, so count is added unchanged.
        return (items.size + +count)
    }

    override fun getItemViewType(position: Int): Int {
        // With 20 items, positions 20 and above are typed by the smart feed. Without a smart feed,
        // getItemCount equals items.size, so an index past the end of items is never requested.
        return if (obSmartFeed!=null && position > items.size - 1)
            obSmartFeed!!.getItemViewType(position,items.size)
        else items[position].viewType
    }

    /**
     * Forwards attach to feed holders and remembers the live video holder. If two live video
     * holders attach, the one that attached last is the one kept.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)

        if (viewHolder is BaseFeedViewHolder<*>) {
            viewHolder.onAttachedToWindow()
        }

        if (viewHolder is LiveVideoItemViewHolder) {
            logD("onViewAttachedToWindow -> LiveVideoItemViewHolder -> ${viewHolder.hashCode()}")

            this.liveVideoItemViewHolder = viewHolder
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)

        if (viewHolder is BaseFeedViewHolder<*>) {
            viewHolder.onDetachedFromWindow()
        }

        // Clears the reference only when this exact instance is the one stored. An older holder
        // detaching after a newer one has attached therefore does not drop the newer reference.
        if (viewHolder is LiveVideoItemViewHolder && viewHolder == liveVideoItemViewHolder) {
            logD("onViewDetachedFromWindow -> LiveVideoItemViewHolder -> ${viewHolder.hashCode()}")

            liveVideoItemViewHolder = null
        }
    }

    /**
     * Frees resources when a holder goes back to the pool. The three single-large holders are
     * disposed and the bottom line holder is released. The live video holder is only logged here,
     * and its release happens in onLifeCycleDestroyed.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)

        when (viewHolder) {
            is SingleLargeItemViewHolder -> {
                viewHolder.dispose()
            }
            is SingleLargeMainItemViewHolder -> {
                viewHolder.dispose()
            }
            is SingleLargeSquareMainItemViewHolder -> {
                viewHolder.dispose()
            }
            is LiveVideoItemViewHolder -> {
                logD("onViewRecycled -> LiveVideoItemViewHolder -> ${viewHolder.hashCode()}")
            }
            is BottomLineViewHolder -> {
                viewHolder.release()
            }
            else -> {
                //do nothing
            }
        }
    }

    //region Life Cycle

    fun onLifeCycleResumed() {
        logD("onLifeCycleResumed")

        // On resume the tracked live video holder is reset rather than simply resumed.
        liveVideoItemViewHolder?.reset()
    }

    fun onLifeCyclePaused() {
        logD("onLifeCyclePaused")

        liveVideoItemViewHolder?.pause()
    }

    fun onLifeCycleDestroyed() {
        logD("onLifeCycleDestroyed")

        // Releases the player and then forgets the holder, so later lifecycle calls do not act on
        // a released instance. A newly attached live video holder will be tracked again.
        liveVideoItemViewHolder?.release()
        liveVideoItemViewHolder = null
    }

    //endregion

    fun setRecyclerViewPool(recyclerViewPool: RecyclerView.RecycledViewPool) {
        this.recyclerViewPool = recyclerViewPool
    }

    //region Updates

    fun updateItems(newItems: List<PresentationFeedListItem<*>>) {
        // The diff callback reads the current items list, so the diff must be calculated before
        // that list is cleared. calculateDiff runs on the calling thread.
        val itemsDiffUtil = FeedAdapterDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(itemsDiffUtil)

        // The notifications are dispatched while items still holds the old rows, and the list is
        // then swapped to the new ones.
        diffResult.dispatchUpdatesTo(this)

        items.clear()
        items.addAll(newItems)
    }
    //endregion

    //region Sticky Header
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Returns the section id of the row. Positions past items, which are the smart-feed rows,
        // report section 0.
        return if (items.size > itemPosition) items[itemPosition].sectionId else 0
    }

    override fun getHeaderAdapterPositionForSectionId(sectionId: Int): Int {
        // Returns the index of the first non-banner header in the section, or -1 when items is
        // empty or the section has no such header.
        return if (items.isNotEmpty()) items.indexOfFirst { it.sectionId == sectionId && it.feedItemType is PresentationFeedItemType.Header && it.feedItemType !is PresentationFeedItemType.Header.Banner } else -1
    }

    /**
     * Every sticky header is shown with a full header holder, whatever header type the section
     * actually has.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FeedViewHolderFactory.getFullHeaderViewHolder(layoutInflater, parent)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, headerPosition: Int) {
        // headerPosition is treated as a section id, the value that getHeaderPositionForItem
        // returns. This search takes the first FeedHeaderItem in that section and, unlike
        // getHeaderAdapterPositionForSectionId, does not skip banner headers.
        var header = items.filterIsInstance(FeedHeaderItem::class.java).find { it.sectionId == headerPosition }
        header?.let {
            currentStickyHeaderItem = it
            // Both tracking fields are updated even when the holder is not a FullHeaderViewHolder,
            // in which case the bind below is skipped.
            currentStickyHeaderLayoutPosition = holder.layoutPosition
            (holder as? FullHeaderViewHolder)?.bind(it, true)
        }
    }
    //endregion

    fun setServerTime(serverTimeDTO: ServerTimeDTO?) {
        // Only stores the value and sends no notification, so flashes rows that are already bound
        // keep the old time until they are bound again.
        this.serverTimeDTO = serverTimeDTO
    }

}
