/*
 * Binds one MagazineItemDto into the default header layout: its image through the injected Glide
 * RequestManager, and its pre-title, title and writer into text views. MagazineAdapter creates it
 * for position 0 when its type is MagazineType.Default.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderMagazineDefaultHeaderItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.utils.goneIfEmpty
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * The binding is inflated with attachToParent false, because RecyclerView adds the item view to
 * its parent itself.
 */
class MagazineHeaderDefaultViewHolder(
    parent: ViewGroup,
    binding: ViewHolderMagazineDefaultHeaderItemBinding = ViewHolderMagazineDefaultHeaderItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : BaseFeedViewHolder<ViewHolderMagazineDefaultHeaderItemBinding>(binding.root, binding) {

    /**
     * Koin resolves this lazily, on the first bind rather than at construction.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    override val containerView: View = binding.root

    fun bind(item: MagazineItemDto) {
        val image = MediaDTO.Image(item.mediaUrl, "")
        val imageView = binding.viewHolderMagazineDefaultItemImage
        glideRequestManager.loadImage(image, imageView)
        binding.viewHolderMagazineDefaultItemPreTitle.text = item.preTitle
        binding.viewHolderMagazineDefaultItemTitle.text = item.title
        binding.viewHolderMagazineDefaultItemWriter.text = item.writer
        // These run after all three texts are assigned, so each acts on this item's value rather
        // than one left from a recycled row.
        binding.viewHolderMagazineDefaultItemPreTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultItemTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultItemWriter.goneIfEmpty()
    }
}
