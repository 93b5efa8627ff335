package com.solledex.presentation.bottom_line.entities

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.media.MediaDTO
import com.solledex.presentation.custom.widgets.player.WallaPlayer
import com.solledex.presentation.custom.widgets.player.WallaPlayerCallback
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * Puts a bottom line's media into its container: an image, or a muted looping player for a video.
 */
object PresentationBottomLineMediaBinder {

    /**
     * Replaces what the container showed. Returns the media's view, or null when there is no
     * media.
     */
    fun handleBottomLineMedia(context: Context, media: MediaDTO?, mediaContainer: ViewGroup): View? {
        mediaContainer.removeAllViews()
        val mediaView: View = when (media) {
            null -> return null
            is MediaDTO.Image -> ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)
                glideRequestManager.loadImage(media, this, R.drawable.placeholder_16_x_9, R.drawable.placeholder_16_x_9)
            }
            is MediaDTO.Video -> WallaPlayer(context).apply {
                init(
                    videoUrl = media.url,
                    isFullscreen = false,
                    isLive = false,
                    isLooping = true,
                    withController = false,
                    callback = object : WallaPlayerCallback {
                        override fun onMuteClicked(mute: Boolean) {}
                        override fun onFullscreenClicked(fullscreen: Boolean) {}
                        override fun onTitleStripClicked() {}
                        override fun onControllerVisibilityChanged(visibility: Int) {}
                        override fun onAdStarted() {}
                        override fun onAdEnded() {}
                        override fun onError(error: Throwable) {
                            logE("handleBottomLineMedia -> player error = ${error.message}")
                        }
                    }
                )
            }
        }
        mediaContainer.addView(
            mediaView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return mediaView
    }
}
