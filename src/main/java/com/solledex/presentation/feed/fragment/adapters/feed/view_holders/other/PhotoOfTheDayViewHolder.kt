/*
 * Binds the photo-of-the-day feed row, which is shown only when the item's image has a non-empty
 * URL. In that case the image is loaded through a Glide RequestManager obtained from Koin, and the
 * title is shown or hidden by its own content. A tap on the row calls the item's onClick lambda.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedPhotoOfTheDayBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPhotoOfTheDayItem
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class PhotoOfTheDayViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedPhotoOfTheDayBinding>(
    containerView = containerView,
    binding = ViewHolderFeedPhotoOfTheDayBinding.bind(containerView)
) {

    /**
     * Resolved lazily through Koin, on the first bind that has an image URL.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedPhotoOfTheDayItem) {
        super.bind(item)

        val photoOfTheDayItemParams = item.feedItemType.photoOfTheDayItemParams
        val image = photoOfTheDayItemParams.mediaDTO
        val title = photoOfTheDayItemParams.title

        // A null image and an empty URL both count as no photo and hide the entire row, including
        // the title.
        if (image?.url.isNullOrEmpty()) {
            binding.photoOfTheDayItemLayout.visibility = View.GONE
        } else {
            binding.photoOfTheDayItemLayout.visibility = View.VISIBLE
            bindImage(image = photoOfTheDayItemParams.mediaDTO)
            bindText(text = title)

            // The listener is set again on each visible bind, so it calls the current item's
            // callback. A null onClick makes the tap do nothing.
            binding.photoOfTheDayItemLayout.setOnClickListener {
                photoOfTheDayItemParams.onClick?.invoke()
            }
        }
    }

    /**
     * Null-safe even though bind only calls it with a non-null image. The same 16:9 placeholder is
     * passed as both the default and the error image.
     */
    private fun bindImage(image: MediaDTO.Image?) {
        image?.let {
            glideRequestManager.loadImage(
                mediaDTO = it,
                imageView = binding.photoOfTheDayItemImgVw,
                defaultImage = R.drawable.placeholder_16_x_9,
                errorImage = R.drawable.placeholder_16_x_9
            )
        }
    }

    private fun bindText(text: String?) = with(binding) {
        // The title is hidden independently of the image, so a photo with no title still shows.
        if (text.isNullOrEmpty()) {
            photoOfTheDayItemTxtVw.visibility = View.GONE
        } else {
            photoOfTheDayItemTxtVw.visibility = View.VISIBLE
            photoOfTheDayItemTxtVw.text = text
        }
    }
}
