/*
 * Binds one MagazineItemDto into the big item layout, which MagazineAdapter uses for every row
 * after the header when its type is MagazineType.Big. The image goes through the injected Glide
 * RequestManager, and the pre-title, title and writer go into their text views.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderMagazineBigItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.utils.goneIfEmpty
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * Inflated without attaching to the parent, since RecyclerView attaches item views itself; the
 * same root is also the containerView.
 */
class MagazineItemBigViewHolder(
    parent: ViewGroup,
    binding: ViewHolderMagazineBigItemBinding = ViewHolderMagazineBigItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : BaseFeedViewHolder<ViewHolderMagazineBigItemBinding>(binding.root, binding) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    override val containerView: View = binding.root

    fun bind(item: MagazineItemDto) {
        val image = MediaDTO.Image(item.mediaUrl, "")
        val imageView = binding.viewHolderMagazineBigItemImage
        glideRequestManager.loadImage(image, imageView)
        binding.viewHolderMagazineBigItemPreTitle.text = item.preTitle
        binding.viewHolderMagazineBigItemTitle.text = item.title
        binding.viewHolderMagazineBigItemWriter.text = item.writer
        // These run after the texts are assigned, so each sees this item's value.
        binding.viewHolderMagazineBigItemPreTitle.goneIfEmpty()
        binding.viewHolderMagazineBigItemTitle.goneIfEmpty()
        binding.viewHolderMagazineBigItemWriter.goneIfEmpty()
    }
}
