package com.solledex.presentation.feed.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.solledex.R
import com.solledex.presentation.custom.widgets.feed_recycler_view.FeedRecyclerView
import com.solledex.presentation.custom.widgets.news_flashes_layout.WallaNewsFlashesLayout

/**
 * The views of R.layout.fragment_feed.
 */
class FeedFragmentBinding private constructor(
    private val rootView: FrameLayout,
    val feedTopNavigationRecyclerVw: RecyclerView,
    val feedSwipeRefreshLayout: SwipeRefreshLayout,
    val feedRecyclerVw: FeedRecyclerView,
    val feedNewsFlashesLayout: WallaNewsFlashesLayout,
    val feedFloatingBannerContainer: FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun bind(rootView: View): FeedFragmentBinding = FeedFragmentBinding(
            rootView as FrameLayout,
            rootView.findView(R.id.feedTopNavigationRecyclerVw),
            rootView.findView(R.id.feedSwipeRefreshLayout),
            rootView.findView(R.id.feedRecyclerVw),
            rootView.findView(R.id.feedFragmentNewsFlashesLayout),
            rootView.findView(R.id.feedFloatingBannerContainer)
        )

        private fun <T : View> View.findView(id: Int): T =
            findViewById(id) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id)}"
            )
    }
}
