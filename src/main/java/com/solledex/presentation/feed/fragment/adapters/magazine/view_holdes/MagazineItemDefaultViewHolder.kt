/*
 * Shows one magazine entry as a default-size card: bind loads the item's media URL into the image
 * through an injected Glide manager, then fills pre-title, title and writer and passes each text
 * view to goneIfEmpty.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderMagazineDefaultItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.utils.goneIfEmpty
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class MagazineItemDefaultViewHolder(
    parent: ViewGroup,
    binding: ViewHolderMagazineDefaultItemBinding =
        ViewHolderMagazineDefaultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
) : BaseFeedViewHolder<ViewHolderMagazineDefaultItemBinding>(binding.root, binding) {

    /**
     * Koin resolves this lazily, on first access inside bind, and the holder keeps it afterwards.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    override val containerView: View
        get() = binding.root

    fun bind(item: MagazineItemDto) {
        // The URL is wrapped in MediaDTO.Image because that is the type the loadImage extension is
        // called with.
        val image = MediaDTO.Image(item.mediaUrl, "")
        glideRequestManager.loadImage(image, binding.viewHolderMagazineDefaultItemImage)
        binding.viewHolderMagazineDefaultItemPreTitle.text = item.preTitle
        binding.viewHolderMagazineDefaultItemTitle.text = item.title
        binding.viewHolderMagazineDefaultItemWriter.text = item.writer
        // These calls come after all three texts are set, so each one sees this item's text and
        // not text left from a recycled item.
        binding.viewHolderMagazineDefaultItemPreTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultItemTitle.goneIfEmpty()
        binding.viewHolderMagazineDefaultItemWriter.goneIfEmpty()
    }
}
