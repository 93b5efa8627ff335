package com.solledex.presentation.feed.fragment.adapters.navigation_items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.presentation.feed.fragment.adapters.navigation_items.view_holders.FeedTopNavigationItemViewHolder
import com.solledex.presentation.feed.fragment.entities.navigation.FeedTopTopNavigationItem

/**
 * The entries of a vertical's top navigation bar.
 */
class FeedTopNavigationItemsAdapter : RecyclerView.Adapter<FeedTopNavigationItemViewHolder>() {

    private val items = mutableListOf<FeedTopTopNavigationItem>()

    fun updateItems(newItems: List<FeedTopTopNavigationItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedTopNavigationItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_feed_top_navigation_item, parent, false)
    )

    override fun onBindViewHolder(holder: FeedTopNavigationItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
