package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.data.entities.media.MediaDTO
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * The pages of a gallery item: one image per url.
 */
class ImagesGalleryAdapter : RecyclerView.Adapter<ImagesGalleryAdapter.ImageViewHolder>() {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    private val urls = mutableListOf<String>()

    fun setItems(newUrls: List<String>) {
        urls.clear()
        urls.addAll(newUrls)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        glideRequestManager.loadImage(
            MediaDTO.Image(urls[position]),
            holder.imageView,
            R.drawable.placeholder_16_x_9,
            R.drawable.placeholder_16_x_9
        )
    }

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
