/*
 * Shows the feed's loading row. Its binding is created at construction and there is no item data
 * to apply, so bind does nothing.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import com.solledex.databinding.ViewHolderFeedLoadingBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder

class LoadingFeedViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedLoadingBinding>(
    containerView = containerView,
    binding = ViewHolderFeedLoadingBinding.bind(containerView)
) {

    fun bind() {
    }
}
