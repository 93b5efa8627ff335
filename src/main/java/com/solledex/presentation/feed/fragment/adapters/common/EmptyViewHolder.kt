/*
 * A feed row holder with no bind logic of its own, built on the empty view binding and the base
 * feed holder.
 */
package com.solledex.presentation.feed.fragment.adapters.common

import android.view.View
import com.solledex.databinding.ViewHolderEmptyBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder

class EmptyViewHolder(override val containerView: View) : BaseFeedViewHolder<ViewHolderEmptyBinding>(
    containerView,
    binding = ViewHolderEmptyBinding.bind(containerView)
)
