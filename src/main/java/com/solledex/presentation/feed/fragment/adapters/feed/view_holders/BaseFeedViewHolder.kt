package com.solledex.presentation.feed.fragment.adapters.feed.view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

/**
 * Base of the feed's view holders: holds the row's binding and the item last bound, and reports
 * the row's item as seen when the row is attached to the window.
 */
abstract class BaseFeedViewHolder<B : ViewBinding>(
    containerView: View,
    val binding: B
) : RecyclerView.ViewHolder(containerView) {

    abstract val containerView: View

    /**
     * The item of the last bind, null before the first one.
     */
    protected var boundItem: PresentationFeedListItem<*>? = null
        private set

    open fun bind(item: PresentationFeedListItem<*>) {
        boundItem = item
    }

    open fun onAttachedToWindow() {
        when (val feedItemType = boundItem?.feedItemType) {
            is PresentationFeedItemType.SingleItem -> feedItemType.itemParams.onAttachToWindow?.invoke()
            is PresentationFeedItemType.DualItem -> {
                feedItemType.itemsParams.first.onAttachToWindow?.invoke()
                feedItemType.itemsParams.second?.onAttachToWindow?.invoke()
            }
            is PresentationFeedItemType.Header -> feedItemType.headerParams.onAttachToWindow?.invoke()
            else -> {}
        }
    }

    open fun onDetachedFromWindow() {
    }
}
