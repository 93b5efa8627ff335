/*
 * Renders a feed row holding a horizontal ticker of news flashes, an optional date header and a
 * button that runs the first flash's click action. bind fills the inner list in reverse order,
 * scrolls it to its end and starts a main-thread coroutine that nudges the list toward its start
 * on every tick, jumping back to the end when it can move no further. bind and the window attach
 * and detach callbacks share the single autoScrollJob, so each start cancels the previous loop and
 * detaching stops it.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.flashes.thin

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.databinding.ViewHolderMainFeedNewsThinFlashesBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFeedThinFlashesViewHolder(
    parent: ViewGroup,
    binding: ViewHolderMainFeedNewsThinFlashesBinding = ViewHolderMainFeedNewsThinFlashesBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : BaseFeedViewHolder<ViewHolderMainFeedNewsThinFlashesBinding>(binding.root, binding) {


    override val containerView: ConstraintLayout = binding.root

    // The ticker runs while the row is shown: a new bind or leaving the screen stops it.
    private var autoScrollJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching starts the loop only when the earlier one was cancelled or never started,
        // which avoids a second loop for the same row.
        if (autoScrollJob?.isActive != true) startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cancelled job stays in the field but is inactive, which lets the next attach start a
        // new one.
        autoScrollJob?.cancel()
    }

    fun bind(item: MainFeedNewsFlashesItem, serverTimeDTO: ServerTimeDTO?) {


        binding.mainFeedNewsFlashItemButton.setOnClickListener {
            // The first item in the original order is the last row of the reversed ticker, the one
            // shown first after setItems.
            item.feedItemType.itemParams.items.firstOrNull()?.feedItemType?.itemParams?.onClick?.invoke()
        }

        setItems(item)
        handleDarkMode()

        // A null server time hides the whole date header rather than leaving old text visible.
        if (serverTimeDTO != null) {
            binding.viewFlashesDateView.root.visibility = View.VISIBLE
            setTime(serverTimeDTO)
        } else {
            binding.viewFlashesDateView.root.visibility = View.GONE
        }
    }

    private fun handleDarkMode() {
        // The mask keeps only the night bits of uiMode; any value other than NIGHT_YES, including
        // undefined, gets black dividers.
        when (itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.mainFeedNewsFlashItemDividerTop.setBackgroundColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.systemGrayText
                    )
                )
                binding.mainFeedNewsFlashItemDividerBottom.setBackgroundColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.systemGrayText
                    )
                )
            }
            else -> {
                binding.mainFeedNewsFlashItemDividerTop.setBackgroundColor(Color.BLACK)
                binding.mainFeedNewsFlashItemDividerBottom.setBackgroundColor(Color.BLACK)
            }

        }
    }

    private fun setItems(item: MainFeedNewsFlashesItem) {

        binding.mainFeedNewsFlashesRecyclerVw.adapter = AdapterThinFlashes().apply {
            // asReversed keeps the data but flips its order: items [a, b, c] show as [c, b, a].
            submitList(item.feedItemType.itemParams.items.asReversed())
        }
        // Scrolling to size - 1 (2 for three items) starts the ticker on a, the first item of the
        // original list.
        binding.mainFeedNewsFlashesRecyclerVw.scrollToPosition(
            (binding.mainFeedNewsFlashesRecyclerVw.adapter as? AdapterThinFlashes)?.currentList?.size?.minus(1)
                ?: 0
        )

        // Every bind restarts the ticker for the new list.
        startAutoScroll()
    }

    private fun startAutoScroll() {
        autoScrollJob?.cancel()
        // The loop runs on the main thread because it touches views, and it stops only when
        // autoScrollJob is cancelled.
        autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
            autoScrollFeaturesList()
        }
    }

    // Keeps the ticker moving; once the start is reached it jumps back to the last item.
    private suspend fun autoScrollFeaturesList() {
        while (true) {
            try {
                // Each tick moves the list 10 px toward its start over a 30 ms animation, then
                // waits 30 ms, which comes to about 333 px per second.
                if (binding.mainFeedNewsFlashesRecyclerVw.canScrollHorizontally(-1)) {
                    binding.mainFeedNewsFlashesRecyclerVw.smoothScrollBy(
                        -SCROLL_DX,
                        0,
                        LinearInterpolator(),
                        DELAY_BETWEEN_SCROLL_MS.toInt()
                    )
                } else {
                    (binding.mainFeedNewsFlashesRecyclerVw.layoutManager as LinearLayoutManager).let {
                        // -1 means no item is laid out yet, so there is no position to jump from.
                        if (it.findFirstVisibleItemPosition() != -1) {
                            // This jump runs in its own coroutine, outside autoScrollJob.
                            CoroutineScope(Dispatchers.Main)
                                .launch {
                                    binding.mainFeedNewsFlashesRecyclerVw.scrollToPosition(
                                        (binding.mainFeedNewsFlashesRecyclerVw.adapter as? AdapterThinFlashes)?.currentList?.size?.minus(1)
                                            ?: 0
                                    )
                                }
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failure in one tick, such as the layout manager cast throwing, is logged and
                // the loop carries on.
                logE("${this.javaClass.simpleName} error -> ${e.message}")
            }
            // The delay sits outside the try, so cancellation thrown here is not caught and ends
            // the loop.
            delay(DELAY_BETWEEN_SCROLL_MS)
        }
    }

    private fun setTime(serverTimeDTO: ServerTimeDTO) {
        // The header title is a fixed string; only engDate comes from the server value, and the
        // Hebrew date view is hidden.
        binding.viewFlashesDateView.viewFlashesDateTitle.text = "מבזקים"
        binding.viewFlashesDateView.viewFlashesDateRegular.text = serverTimeDTO.engDate
        binding.viewFlashesDateView.viewFlashesDateHebrew.visibility = View.GONE
    }

    companion object {
        /**
         * SCROLL_DX is the pixels moved per tick; DELAY_BETWEEN_SCROLL_MS is both the animation
         * duration and the pause between ticks.
         */
        private const val SCROLL_DX = 10
        private const val DELAY_BETWEEN_SCROLL_MS = 30L
    }
}
