/*
 * Shows a colored panel of daily tips as a pager that moves only through left and right arrow
 * buttons, with a tab strip holding one tab per page. bind hides the whole panel when there are no
 * tips. Otherwise it sets the background, builds the adapter, then wires the tabs and arrows. That
 * order matters because the tab and arrow steps read the adapter's item count to decide whether a
 * single tip needs no navigation.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedDailyTipsBinding
import com.solledex.presentation.feed.fragment.adapters.daily_tip.DailyTipAdapter
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipsItem

class DailyTipsViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedDailyTipsBinding>(
    containerView,
    ViewHolderFeedDailyTipsBinding.bind(containerView)
) {

    companion object {
        /**
         * Fallback color resource used when the item's color string cannot be parsed.
         */
        @ColorRes
        private val DEFAULT_COLOR = R.color.systemBlue
    }

    private var adapter: DailyTipAdapter? = null

    fun bind(item: FeedDailyTipsItem) {
        super.bind(item)
        val feedDailyTipsItem = item.feedItemType.itemParams
        val dailyTips = feedDailyTipsItem.tips
        if (dailyTips.isNullOrEmpty()) {
            binding.dailyTipItemLayout.isVisible = false
        } else {
            binding.dailyTipItemLayout.isVisible = true
            setColor(feedDailyTipsItem.color)
            bindViewPager(dailyTips)
            bindTabLayout()
            bindButtons()
        }
    }

    /**
     * Color.parseColor throws on a malformed string; any exception falls back to DEFAULT_COLOR,
     * resolved without a theme.
     */
    private fun setColor(color: String) {
        val colorLong = try {
            Color.parseColor(color)
        } catch (_: Exception) {
            ResourcesCompat.getColor(itemView.resources, DEFAULT_COLOR, null)
        }

        binding.dailyTipItemLayout.setBackgroundColor(colorLong)
    }

    private fun bindViewPager(tips: List<FeedDailyTipItem>) {
        binding.dailyTipItemViewPager.offscreenPageLimit = 5
        // Swiping is disabled, so the arrow buttons are the only way to change page.
        binding.dailyTipItemViewPager.isUserInputEnabled = false

        // The holder's context must be a FragmentActivity, since the cast throws otherwise and
        // DailyTipAdapter is built from it.
        val activity = itemView.context as FragmentActivity
        adapter = DailyTipAdapter(activity, tips)
        binding.dailyTipItemViewPager.adapter = adapter
    }

    private fun bindTabLayout() {
        if (showBottomWidgets()) {
            binding.dailyTipItemTabLayout.isInvisible = false
            // The empty configuration callback leaves each tab blank, giving one unlabeled tab per
            // page.
            TabLayoutMediator(
                binding.dailyTipItemTabLayout, binding.dailyTipItemViewPager
            ) { _, _ -> }.attach()
            binding.dailyTipItemTabLayout.tabRippleColor = null
        } else {
            binding.dailyTipItemTabLayout.isInvisible = true
        }
    }

    private fun bindButtons() {
        if (showBottomWidgets()) {
            binding.dailyTipItemRightArrowImgBtn.isInvisible = false
            binding.dailyTipItemRightArrowImgBtn.setOnClickListener {
                nextSlide()
            }

            binding.dailyTipItemLeftArrowImgBtn.isInvisible = false
            binding.dailyTipItemLeftArrowImgBtn.setOnClickListener {
                previousSlide()
            }
        } else {
            binding.dailyTipItemRightArrowImgBtn.isInvisible = true
            binding.dailyTipItemLeftArrowImgBtn.isInvisible = true
        }
    }

    /**
     * True only for two or more pages; a null adapter counts as zero.
     */
    private fun showBottomWidgets(): Boolean {
        return (adapter?.itemCount ?: 0) > 1
    }

    /**
     * Wraps around: with 3 tips, page 2 goes to 0, and any other page advances by one.
     */
    private fun nextSlide() {
        val count = adapter?.itemCount ?: 0
        binding.dailyTipItemViewPager.apply {
            if (currentItem < count - 1) {
                currentItem += 1
            } else {
                currentItem = 0
            }
        }
    }

    /**
     * Wraps the other way: with 3 tips, page 0 goes to 2, and any other page moves back by one.
     */
    private fun previousSlide() {
        val count = adapter?.itemCount ?: 0
        binding.dailyTipItemViewPager.apply {
            if (currentItem > 0) {
                currentItem -= 1
            } else {
                currentItem = count - 1
            }
        }
    }
}
