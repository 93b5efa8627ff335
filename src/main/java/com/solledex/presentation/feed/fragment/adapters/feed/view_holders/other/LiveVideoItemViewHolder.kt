/*
 * Plays a live video stream inside a feed row. bind stores the item's live-video params and, when
 * they are present, initialises the player with a callback that passes mute, fullscreen and
 * title-strip clicks back through the params' lambdas. The stored params are checked again on
 * attach to start playback, and the player is paused on detach. If the stream URL is missing, a
 * non-fatal exception is recorded and the player is not initialised.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.databinding.ViewHolderFeedLiveVideoBinding
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.presentation.custom.widgets.player.WallaPlayerCallback
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedLiveVideoItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationLiveVideoItemParams
import org.koin.java.KoinJavaComponent

class LiveVideoItemViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedLiveVideoBinding>(
    containerView = containerView,
    binding = ViewHolderFeedLiveVideoBinding.bind(containerView)
) {

    /**
     * Kept after bind so that onAttachedToWindow can read autoPlay. Each bind overwrites it,
     * including with null, which skips both player setup and autoplay.
     */
    var params: PresentationLiveVideoItemParams? = null

    fun bind(item: FeedLiveVideoItem) {
        super.bind(item)

        this.params = item.feedItemType.liveVideoParams

        params?.let {
            bindPlayer(liveVideoParams = it)
        }
    }

    private fun bindPlayer(
        liveVideoParams: PresentationLiveVideoItemParams
    ) = with(binding) {
        val urlLive = liveVideoParams.urlLive
        val title = liveVideoParams.title
        // isMuted holds the autoPlay flag and is passed as autoPlay below, where null counts as
        // true. muted itself is always passed as true.
        val isMuted = liveVideoParams.autoPlay
        val adTag = liveVideoParams.adTag
        val adsFeatureFlag = liveVideoParams.adsFeatureFlag
        val isVastAttached = liveVideoParams.withVast ?: false
        val isAdPlayed = liveVideoParams.vastAdPlayed

        if (urlLive != null) {
            // The VAST ad is enabled only when the flag is on, a VAST is attached and it has not
            // played yet. For example, flag true with withVast null gives false.
            wallaPlayer.init(
                urlLive = urlLive,
                title = title,
                adTag = adTag,
                loop = false,
                muted = true,
                vastAdEnabled = adsFeatureFlag && isVastAttached && !isAdPlayed,
                autoPlay = isMuted ?: true,
                callback = object : WallaPlayerCallback {
                    override fun onMuteClicked(mute: Boolean) {
                        logD("onMuteClick -> mute: $mute")

                        liveVideoParams.onMuteChange?.invoke(mute)
                    }

                    override fun onFullscreenClicked(fullscreen: Boolean) {
                        logD("onFullscreenClick -> fullscreen: $fullscreen")

                        liveVideoParams.onFullscreenClick?.invoke(fullscreen, urlLive, title)
                    }

                    override fun onTitleStripClicked() {
                        logD("onTitleStripClick")

                        liveVideoParams.onTitleStripClick?.invoke()
                    }

                    override fun onControllerVisibilityChanged(visibility: Int) {
                        logD("onControllerVisibilityChanged -> visibility: $visibility")
                    }

                    override fun onAdStarted() {
                        logD("onAdStarted")
                    }

                    override fun onAdEnded() {
                        logD("onAdEnded")
                        // Marks the ad as played on the params object, so a later bind given that
                        // same object passes vastAdEnabled false.
                        liveVideoParams.vastAdPlayed = true
                    }

                    override fun onError(error: Throwable) {
                        logE("onError -> error: ${error.message}")
                        // After any playback error the player stays reset until bind runs again.
                        wallaPlayer.reset()
                    }
                }
            )
        } else {
            // Missing live URL is reported as a non-fatal exception
            val recordNonFatalExceptionUseCase: RecordNonFatalExceptionUseCase by KoinJavaComponent.inject(
                RecordNonFatalExceptionUseCase::class.java
            )

            // The use case is resolved through Koin only on this path, and the message always
            // shows the URL as null.
            recordNonFatalExceptionUseCase(
                RecordNonFatalExceptionUseCase.Params(
                    Throwable("${this@LiveVideoItemViewHolder.javaClass.simpleName} -> bindPlayer Error -> videoUrl = $urlLive")
                )
            )
        }

        // Makes bindPlayer return Unit whichever branch ran.
        Unit
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logD("LiveVideoItemViewHolder -> onAttachedToWindow")

        params?.let {
            // Only an explicit true starts playback on attach. A null autoPlay does not, unlike
            // the null-to-true default passed to init.
            if (it.autoPlay == true) {
                play()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logD("LiveVideoItemViewHolder -> onDetachedFromWindow")
        pause()
    }

    private fun play() = with(binding) {
        wallaPlayer.play()
    }

    fun pause() = with(binding) {
        wallaPlayer.pause()
    }

    fun reset() = with(binding) {
        wallaPlayer.reset()
    }

    fun release() = with(binding) {
        wallaPlayer.release()
    }
}
