package com.solledex.presentation.item

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.item.ItemDTO

/**
 * With this behavior, only the current page's fragment is resumed; the other pages stay started.
 */
class ItemsStatePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val isPersonalNotification: Boolean,
    private val isFromSchemeOrPush: Boolean,
    private val markAsViewed: Boolean,
    private val items: MutableList<ItemDTO> = mutableListOf()
) : FragmentStatePagerAdapter(fragmentActivity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var firstPosition = 0

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        logD("createFragment -> items = ${items.size}, position = $position")
        // Only the page at firstPosition carries the personal-notification flag.
        val personalNotification = position == firstPosition && isPersonalNotification
        return ItemFragment.newInstance(items[position], isFromSchemeOrPush, personalNotification, markAsViewed)
    }

    fun updateItems(items: List<ItemDTO>, currentItemPosition: Int) {
        logD("updateItems")
        // Only the first element of the list is kept; an empty list leaves the adapter empty.
        // firstPosition is set before notifyDataSetChanged, so pages rebuilt afterwards use the
        // new value.
        this.items.clear()
        items.firstOrNull()?.also {
            this.items.add(it)
        }
        firstPosition = currentItemPosition
        notifyDataSetChanged()
    }
}
