/*
 * Creates one ItemFragment page per item for a state-saving pager in which only the current page
 * is resumed. The list is replaced through updateItems, which also records which position is the
 * first. Only that position gets the personal-notification flag; every page shares the
 * scheme-or-push and mark-as-viewed flags.
 */
package com.solledex.presentation.item

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.item.ItemDTO

class ItemsStatePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val isPersonalNotification: Boolean,
    private val isFromSchemeOrPush: Boolean,
    private val markAsViewed: Boolean,
    private val items: MutableList<ItemDTO> = mutableListOf()
) : FragmentStatePagerAdapter(fragmentActivity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * This is the position of the page that updateItems marked as current, and only it may carry
     * the personal-notification flag.
     */
    private var firstPosition = 0

    override fun getCount(): Int = items.size

    // The pages are rebuilt when the items change, so no page keeps a replaced item.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        logD("createFragment -> items = ${items.size}, position = $position")
        // For example, with firstPosition 3 and isPersonalNotification true, page 3 gets true and
        // pages 2 and 4 get false.
        val personalNotification = position == firstPosition && isPersonalNotification
        return ItemFragment.newInstance(items[position], isFromSchemeOrPush, personalNotification, markAsViewed)
    }

    fun updateItems(items: List<ItemDTO>, currentItemPosition: Int) {
        logD("updateItems")
        // firstPosition is set before notifyDataSetChanged, so pages rebuilt afterwards use the
        // new value.
        this.items.clear()
        // The passed list is copied into the adapter's own list, so later changes to the caller's
        // list do not reach the pages.
        this.items.addAll(items)
        firstPosition = currentItemPosition
        notifyDataSetChanged()
    }
}
