/*
 * Binds one MagazineItemDto into the expanded header layout: its image through the injected Glide
 * RequestManager, and its title, subtitle and writer into text views. MagazineAdapter uses it for
 * position 0 when its type is Small or Big.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderMagazineExpandedHeaderItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.utils.goneIfEmpty
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class MagazineHeaderExpandedViewHolder(
    parent: ViewGroup,
    binding: ViewHolderMagazineExpandedHeaderItemBinding = ViewHolderMagazineExpandedHeaderItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : BaseFeedViewHolder<ViewHolderMagazineExpandedHeaderItemBinding>(binding.root, binding) {

    /**
     * Koin resolves this lazily, on the first bind rather than at construction.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    override val containerView: View = binding.root

    /**
     * Unlike the default header, this shows subTitle where that one shows preTitle; mediaUrl is
     * wrapped in a MediaDTO.Image because loadImage takes it in that form.
     */
    fun bind(item: MagazineItemDto) {
        val image = MediaDTO.Image(item.mediaUrl, "")
        val imageView = binding.viewHolderMagazineDefaultHeaderImage
        glideRequestManager.loadImage(image, imageView)
        binding.viewHolderMagazineDefaultHeaderTitle.text = item.title
        binding.viewHolderMagazineDefaultHeaderSubTitle.text = item.subTitle
        binding.viewHolderMagazineDefaultHeaderWriter.text = item.writer
        // The goneIfEmpty calls come after the texts are set, so they see this item's values and
        // not those of a recycled row.
        binding.viewHolderMagazineDefaultHeaderTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultHeaderSubTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultHeaderWriter.goneIfEmpty()
    }
}
