package com.solledex.presentation.feed.fragment.adapters.news_flashes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.presentation.feed.fragment.adapters.news_flashes.view_holders.FeedNewsFlashItemViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashItem

/**
 * The flashes of a news flashes row of the feed.
 */
class FeedNewsFlashItemsAdapter : RecyclerView.Adapter<FeedNewsFlashItemViewHolder>() {

    private val items = mutableListOf<FeedNewsFlashItem>()

    fun updateItems(newItems: List<FeedNewsFlashItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedNewsFlashItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_feed_news_flash, parent, false)
    )

    override fun onBindViewHolder(holder: FeedNewsFlashItemViewHolder, position: Int) {
        // The last flash has no divider under it.
        holder.bind(items[position], withDivider = position < items.size - 1)
    }
}
