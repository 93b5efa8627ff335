package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedAdOutbrainItemsBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedOutbrainMiddleItems

/**
 * A block of Outbrain recommendations, one row each.
 */
class FeedOutbrainItemsViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedAdOutbrainItemsBinding>(
        containerView,
        ViewHolderFeedAdOutbrainItemsBinding.bind(containerView)
    ) {

    private val adapter = OutbrainItemsAdapter()

    init {
        binding.outbrainItemsRecyclerView.layoutManager = LinearLayoutManager(containerView.context)
        binding.outbrainItemsRecyclerView.isNestedScrollingEnabled = false
        binding.outbrainItemsRecyclerView.adapter = adapter
    }

    fun bind(item: FeedOutbrainMiddleItems) {
        super.bind(item)
        val adItems = item.feedItemType.outbrainMiddleItemsParams.adItems
        binding.outbrainItemsLayout.visibility = if (adItems.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(adItems)
    }

    private class OutbrainItemsAdapter : RecyclerView.Adapter<OutbrainSingleSmallViewHolder>() {

        private val items = mutableListOf<FeedAdItem>()

        fun setItems(newItems: List<FeedAdItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OutbrainSingleSmallViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_feed_ad_outbrain_single_small_item, parent, false)
        )

        override fun onBindViewHolder(holder: OutbrainSingleSmallViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }
}
