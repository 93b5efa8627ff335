/*
 * Supplies ViewPager2 with one feed fragment per vertical, held in a mutable list that updateItems
 * replaces wholesale. Page ids come from each vertical's hash code, and containsItem checks
 * against the same ids so the adapter can tell which saved fragments still belong to the current
 * list.
 */
package com.solledex.presentation.main.adapters.main_pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.presentation.feed.fragment.FeedFragment
import com.solledex.presentation.feed.fragment.PresentationFeedType

class MainPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val verticals: MutableList<VerticalDTO> = mutableListOf()
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = verticals.size

    // A page is known by its vertical, so a changed list gets new pages for the verticals it changed.
    override fun getItemId(position: Int): Long = verticals[position].hashCode().toLong()

    /**
     * This must use the same hash-based id as getItemId, or pages would be dropped or kept wrongly
     * after an update.
     */
    override fun containsItem(itemId: Long): Boolean = verticals.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        logD("createFragment -> verticals = ${verticals.size}, position = $position")
        val feedType = PresentationFeedType.Vertical(verticals[position])
        return FeedFragment.newInstance(feedType, false)
    }

    fun updateItems(newVerticals: List<VerticalDTO>) {
        logD("updateItems")
        verticals.clear()
        verticals.addAll(newVerticals)
        notifyDataSetChanged()
    }
}
