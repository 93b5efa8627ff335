package com.solledex.presentation.custom.widgets.feed_recycler_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView for feed-like lists, with a scroll back to the first row.
 */
class FeedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun scrollToTop(smoothScroll: Boolean) {
        if (adapter?.itemCount ?: 0 == 0) return
        if (smoothScroll) smoothScrollToPosition(0) else scrollToPosition(0)
    }
}
