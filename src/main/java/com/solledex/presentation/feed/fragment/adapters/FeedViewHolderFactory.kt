package com.solledex.presentation.feed.fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solledex.R
import com.solledex.databinding.LayoutItemFeedPollBinding
import com.solledex.databinding.ViewHolderFeedAdBannerBinding
import com.solledex.databinding.ViewHolderFeedAdKingBinding
import com.solledex.presentation.feed.fragment.adapters.common.DividerItemViewHolder
import com.solledex.presentation.feed.fragment.adapters.common.EmptyViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.BannerAdViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.FeedOutbrainItemsViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.OutbrainSingleSmallViewHolder
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.TaboolaViewHolder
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

/**
 * Builds the feed's view holders, each on its own layout, not attached to the parent.
 */
object FeedViewHolderFactory {

    fun getSingleLargeMainItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleLargeMainItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_single_large_main_item, parent, false))

    fun getSingleLargeSquareMainItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleLargeSquareMainItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_single_large_square_main_item, parent, false))

    fun getSingleLargeItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleLargeItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_single_large_item, parent, false))

    fun getSingleSmallItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleSmallItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_single_small_item, parent, false))

    fun getSingleFullImageItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleFullImageItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_single_full_image_item, parent, false))

    fun getLiveVideoItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        LiveVideoItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_live_video, parent, false))

    fun getDualPortraitItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DualPortraitItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_dual_portrait, parent, false))

    fun getDualLandscapeItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DualLandscapeItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_dual_landscape, parent, false))

    fun getDualElectionsItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DualElectionsItemViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_dual_elections, parent, false))

    fun getOutbrainMiddleItemsViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        FeedOutbrainItemsViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_ad_outbrain_items, parent, false))

    fun getOutbrainSingleSmallItemAdViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OutbrainSingleSmallViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_ad_outbrain_single_small_item, parent, false))

    fun getFullHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        FullHeaderViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_header_full, parent, false))

    fun getLineHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        LineHeaderViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_header_line, parent, false))

    fun getOutbrainFullHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OutbrainFullHeaderViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_header_outbrain_full, parent, false))

    fun getOutbrainLineHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OutbrainLineHeaderViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_header_outbrain_line, parent, false))

    fun getBannerHeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BannerHeaderViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_header_banner, parent, false))

    fun getReadMoreButtonViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ReadMoreButtonViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_read_more_button, parent, false))

    fun getDailyTipsViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DailyTipsViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_daily_tips, parent, false))

    fun getNewsFlashesViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        NewsFlashesViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_news_flashes, parent, false))

    fun getIFrameItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        IFrameViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_i_frame, parent, false))

    fun getBottomLineViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomLineViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_bottom_line, parent, false))

    fun getNavigationItemsViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        NavigationItemsViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_navigation_items, parent, false))

    fun getPhotoOfTheDayViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        PhotoOfTheDayViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_photo_of_the_day, parent, false))

    fun getFeedDividerItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DividerItemViewHolder(layoutInflater.inflate(R.layout.view_holder_divider, parent, false))

    fun getLoadingFeedViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        LoadingFeedViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_loading, parent, false))

    fun getEmptyFeedViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        EmptyFeedViewHolder(layoutInflater.inflate(R.layout.view_holder_feed_empty, parent, false))

    fun getEmptyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        EmptyViewHolder(layoutInflater.inflate(R.layout.view_holder_empty, parent, false))

    /**
     * The king ad: a banner ad row on the king layout, with the king's ad sizes.
     */
    fun getKingAdViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BannerAdViewHolder {
        val binding = ViewHolderFeedAdKingBinding.inflate(layoutInflater, parent, false)
        return BannerAdViewHolder(binding.root, binding, binding.kingAdLayout, BannerAdViewHolder.KING_AD_SIZES)
    }

    fun getBannerAdViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BannerAdViewHolder {
        val binding = ViewHolderFeedAdBannerBinding.inflate(layoutInflater, parent, false)
        return BannerAdViewHolder(binding.root, binding, binding.bannerAdLayout, BannerAdViewHolder.BANNER_AD_SIZES)
    }

    fun getPollSingleRecordFeedViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        PollSingleRecordFeedViewHolder(LayoutItemFeedPollBinding.inflate(layoutInflater, parent, false))

    fun getPollMultiRecordFeedViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        PollMultiRecordFeedViewHolder(LayoutItemFeedPollBinding.inflate(layoutInflater, parent, false))

    fun getFeedElectionsBanner(parent: ViewGroup) = ElectionsBannerFeedViewHolder(parent)

    fun getMagazineViewHolder(parent: ViewGroup) = MagazineViewHolder(parent)

    fun getMainFeedFlashesViewHolder(parent: ViewGroup) = MainFeedThinFlashesViewHolder(parent)

    fun getTaboolaViewHolder(parent: ViewGroup) = TaboolaViewHolder(parent)
}
