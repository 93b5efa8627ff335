package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.magazine

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.media.MediaDTO
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.magazine.MagazineAdapter
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedMagazine
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * A magazine block: the magazine's logo over its list, whose first row is the header. Tapping a
 * row opens its article.
 */
class MagazineViewHolder(
    parent: ViewGroup,
    binding: MagazineBinding = MagazineBinding(parent)
) : BaseFeedViewHolder<MagazineViewHolder.MagazineBinding>(binding.root, binding) {

    override val containerView: LinearLayout = binding.root

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedMagazine) {
        super.bind(item)
        val params = item.feedItemType.itemParams

        val logoUrl = params.style?.takeIf { it.isNotBlank() }
        binding.logoImgVw.isVisible = logoUrl != null
        logoUrl?.let { glideRequestManager.loadImage(MediaDTO.Image(it), binding.logoImgVw) }

        val items = params.items
        binding.recyclerView.adapter = MagazineAdapter(params.magazineType) { position ->
            items.getOrNull(position)?.canonicalUrl?.let { item.onTaboolaClick(it) }
        }.apply { updateItems(items) }
    }

    /**
     * The block's views, built in code: a vertical layout with the logo and the list.
     */
    class MagazineBinding(parent: ViewGroup) : ViewBinding {

        private val blockLayout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val logoImgVw = ImageView(parent.context).apply {
            adjustViewBounds = true
            blockLayout.addView(
                this,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        val recyclerView = RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context)
            isNestedScrollingEnabled = false
            blockLayout.addView(
                this,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        override fun getRoot(): LinearLayout = blockLayout
    }
}
