/*
 * Feed row for an empty state: it only binds its view, and bind sets nothing, so the layout shows
 * exactly as defined.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import com.solledex.databinding.ViewHolderFeedEmptyBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder

class EmptyFeedViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedEmptyBinding>(
    containerView,
    ViewHolderFeedEmptyBinding.bind(containerView)
) {
    fun bind() { }
}
