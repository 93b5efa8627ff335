/*
 * Shows each news flash as a row inflated from the thin flash layout, writing the item's time and
 * title into two text views. ListAdapter diffs each submitted list with ThinFlashesDiffCallback,
 * onCreateViewHolder builds the rows, and onBindViewHolder passes the item at each position to
 * bind.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.flashes.thin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashItem

class AdapterThinFlashes :
        ListAdapter<MainFeedNewsFlashItem, RecyclerView.ViewHolder>(ThinFlashesDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return FeatureItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_main_feed_news_thin_flash, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only FeatureItemViewHolder, whatever
        // the viewType.
        val viewHolder = (holder as FeatureItemViewHolder)
        val item = getItem(position)
        viewHolder.bind(item)
    }

    inner class FeatureItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: MainFeedNewsFlashItem) {
            // The safe call skips the write when the id is absent from the inflated layout.
            itemView.findViewById<TextView>(R.id.mainFeedNewsFlashItemTimeTxtVw)?.text = item.feedItemType.itemParams.time
            itemView.findViewById<TextView>(R.id.mainFeedNewsFlashItemTitleTxtVw)?.text = item.feedItemType.itemParams.title
        }
    }
}
