/*
 * Shows a Taboola classic unit inside a feed card by moving the unit's view into the holder's
 * container. The unit comes from a LiveData holding a weak reference. If the unit is already there
 * it is attached at once; otherwise an observer attaches it when it arrives.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.taboola.android.TBLClassicUnit
import com.solledex.databinding.ViewHolderFeedAdTaboolaBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedTaboolaItem
import java.lang.ref.WeakReference

class TaboolaViewHolder(
    parent: ViewGroup,
    binding: ViewHolderFeedAdTaboolaBinding = ViewHolderFeedAdTaboolaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : BaseFeedViewHolder<ViewHolderFeedAdTaboolaBinding>(binding.root, binding) {

    /**
     * Narrowed to FrameLayout, the type of the inflated root.
     */
    override val containerView: FrameLayout = binding.root

    fun bind(item: FeedTaboolaItem) {
        super.bind(item)
        // Clearing first drops the unit of the previously bound item when the holder is reused.
        binding.taboolaContainer.removeAllViews()
        val view: TBLClassicUnit? = item.feedItemType.adParams.adDTO?.taboolaView?.value?.get()
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            binding.taboolaContainer.addView(view)
        } else {
            // Attach the unit once it becomes available, if this holder still shows the item; the
            // observer is removed once the unit is there, so it holds the holder no longer.
            val taboolaView = item.feedItemType.adParams.adDTO?.taboolaView
            taboolaView?.observeForever(object : Observer<WeakReference<TBLClassicUnit>?> {
                override fun onChanged(value: WeakReference<TBLClassicUnit>?) {
                    // A null or already collected reference leaves the observer registered until a
                    // later value carries a live unit.
                    val unit = value?.get() ?: return
                    taboolaView.removeObserver(this)
                    if (boundItem !== item) return
                    (unit.parent as? ViewGroup)?.removeView(unit)
                    binding.taboolaContainer.addView(unit)
                }
            })
        }
    }
}
