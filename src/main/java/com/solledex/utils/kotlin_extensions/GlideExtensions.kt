package com.solledex.utils.kotlin_extensions

import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.media.MediaDTO

/**
 * Loads the image's url into the view. The placeholder shows while loading, the error image when
 * the url is empty or the load fails.
 */
fun RequestManager.loadImage(
    mediaDTO: MediaDTO.Image?,
    imageView: ImageView,
    @DrawableRes placeHolder: Int? = null,
    @DrawableRes errorHolder: Int? = null
) {
    var request = load(mediaDTO?.url)
    placeHolder?.let { request = request.placeholder(it) }
    errorHolder?.let {
        request = request.error(it).fallback(it)
    }
    request.into(imageView)
}

fun RequestManager.loadImage(
    mediaDTO: MediaDTO.Image,
    imageView: ImageView,
    @DrawableRes defaultImage: Int,
    @DrawableRes errorImage: Int
) = loadImage(mediaDTO, imageView, placeHolder = defaultImage, errorHolder = errorImage)

/**
 * As [RequestManager.loadImage]; with whiteLoadingSpinner a white spinner shows while loading, in
 * place of the placeholder.
 */
fun loadImage(
    glideRequestManager: RequestManager,
    imageMediaDTO: MediaDTO.Image?,
    imageView: ImageView,
    @DrawableRes placeHolderResId: Int? = null,
    @DrawableRes fallbackResId: Int? = null,
    whiteLoadingSpinner: Boolean = false
) {
    if (!whiteLoadingSpinner) {
        glideRequestManager.loadImage(imageMediaDTO, imageView, placeHolderResId, fallbackResId)
        return
    }
    val spinner = CircularProgressDrawable(imageView.context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        setColorSchemeColors(Color.WHITE)
        start()
    }
    var request = glideRequestManager.load(imageMediaDTO?.url).placeholder(spinner)
    fallbackResId?.let { request = request.error(it).fallback(it) }
    request.into(imageView)
}
