/*
 * Pages daily tips in a ViewPager2, one fragment per tip, and caches each created fragment by
 * position. Each tip gets an id from a counter that only grows, so after updateItems no old id
 * passes containsItem and FragmentStateAdapter discards the old fragments instead of reusing them.
 */
package com.solledex.presentation.feed.fragment.adapters.daily_tip

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solledex.presentation.feed.fragment.adapters.daily_tip.fragments.DailyTipFragment
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipItem

class DailyTipAdapter(
    fragmentActivity: FragmentActivity,
    private var tips: List<FeedDailyTipItem> = emptyList()
) : FragmentStateAdapter(fragmentActivity) {

    private var fragments = SparseArray<DailyTipFragment>(tips.size)

    private var nextItemId = 0L

    /**
     * Ids start at 0: three initial tips get 0, 1 and 2, and the next update numbers its tips from
     * 3.
     */
    private var itemIds = tips.map { nextItemId++ }

    override fun getItemId(position: Int) = itemIds[position]

    override fun containsItem(itemId: Long) = itemIds.contains(itemId)

    override fun getItemCount() = tips.size

    override fun createFragment(position: Int) =
        // A missing cached fragment (SparseArray.get gives null) falls through to creating a new one
        fragments.get(position) ?: run {
            val params = tips[position].feedItemType.itemParams
            val dailyTipFragment =
                DailyTipFragment.newInstance(imageMediaDTO = params.imageMediaDTO, text = params.text)

            dailyTipFragment.setOnClickListener(params.onClick)

            fragments.put(position, dailyTipFragment)

            dailyTipFragment
        }

    fun updateItems(newTips: List<FeedDailyTipItem>) {
        this.tips = newTips
        this.itemIds = newTips.map { nextItemId++ }
        //ToDo: test this line
        fragments.clear()
        notifyDataSetChanged()
    }

    /**
     * Gives null for an empty cache or an out-of-range position; otherwise it gives the cached
     * fragment, which is still null if that page was never created.
     */
    fun getFragment(position: Int) =
        if (fragments.size() == 0 || position < 0 || position >= itemCount) null
        else fragments.get(position)

}
