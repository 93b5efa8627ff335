package com.solledex.presentation.feed.fragment.adapters.navigation_items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.presentation.feed.fragment.adapters.navigation_items.view_holders.FeedNavigationItemViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItem

/**
 * The entries of a navigation items row of the feed.
 */
class FeedNavigationItemsAdapter : RecyclerView.Adapter<FeedNavigationItemViewHolder>() {

    private val items = mutableListOf<FeedNavigationItem>()

    fun updateItems(newItems: List<FeedNavigationItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedNavigationItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_feed_navigation_item, parent, false)
    )

    override fun onBindViewHolder(holder: FeedNavigationItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
