/*
 * A ConstraintLayout that wraps an ExoPlayer view to play one video URL, optionally with an IMA
 * VAST ad, and shows a thumbnail, a progress bar and an error image according to player state. A
 * caller first calls init, which stores the settings and, only while no player exists, builds the
 * ads loader, creates and configures the player, wires the custom controller buttons and prepares
 * the media. Playback is then driven by play, pause, resume, reset and the position and mute
 * methods, and the caller hears back through WallaPlayerCallback. release frees the player and ads
 * loader, after which another init builds fresh ones. While attached to a window the view also
 * listens on the default EventBus for a mute event.
 */
package com.solledex.presentation.custom.widgets.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.databinding.LayoutWidgetPlayerBinding
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.presentation.event_bus.BusEventType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.java.KoinJavaComponent

class WallaPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutWidgetPlayerBinding

    /**
     * Null before the first init and after release; init uses this null check to decide whether to
     * build and prepare a new player.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Created only when withVast is true, so every ads-related call on it is null-safe.
     */
    private var adsLoader: ImaAdsLoader? = null

    private var videoUrl: String? = null

    private var stripTitle: String? = null

    private var adTag: String? = null

    /**
     * Receives ad, error, mute, fullscreen, title strip and controller visibility events; it is
     * replaced by each init call.
     */
    private var callback: WallaPlayerCallback? = null

    /**
     * Lets the first controller hide switch the show timeout from 9000 ms to 3000 ms, exactly
     * once.
     */
    private var controllerShownOnce = false

    private var isFullscreen = false

    private var isLive = false

    private var isLooping = false

    private var zoomToScale = false

    private var withController = false

    private var withVast = false

    private var autoPlay = true

    /**
     * Set from the IMA callbacks: true on play and resume, false on pause and end.
     */
    private var isAdPlaying = false

    /**
     * Set by onPlayerError and cleared each time preparePlayer loads the media again.
     */
    private var errorOccurred = false

    private var initialized = false

    init {
        binding = LayoutWidgetPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Stores every argument first, so a repeat call on an existing player updates the fields that
     * are read later (isLive by setPlayWhenReady, callback by the listeners, withVast and adTag by
     * a later reset) without rebuilding anything. The build steps run in order: the ads loader
     * exists before the media source factory can ask for it, configurePlayer attaches the player
     * to the view and ads loader, handleController needs the player so setMute can change its
     * volume, and preparePlayer comes last.
     */
    fun init(
        videoUrl: String,
        stripTitle: String? = null,
        adTag: String? = null,
        isFullscreen: Boolean,
        isLive: Boolean,
        withVast: Boolean = false,
        isLooping: Boolean = false,
        zoomToScale: Boolean = false,
        withController: Boolean = true,
        autoPlay: Boolean = true,
        callback: WallaPlayerCallback
    ) {
        logD("init -> ${hashCode()}")

        this.videoUrl = videoUrl
        this.stripTitle = stripTitle
        this.adTag = adTag
        this.isFullscreen = isFullscreen
        this.isLive = isLive
        this.withVast = withVast
        this.isLooping = isLooping
        this.zoomToScale = zoomToScale
        this.withController = withController
        this.callback = callback
        this.autoPlay = autoPlay

        // After release() sets player to null, the next init builds a complete new player here.
        if (player == null) {
            if (withVast) {
                initAdsLoader()
            }
            createPlayer()
            configurePlayer()
            handleController()
            preparePlayer()
        }

        initialized = true
    }

    /**
     * The feed's live video form: a live stream shown in place (not fullscreen), with the title
     * in the strip.
     */
    fun init(
        urlLive: String,
        title: String?,
        adTag: String?,
        loop: Boolean,
        muted: Boolean,
        vastAdEnabled: Boolean,
        autoPlay: Boolean,
        callback: WallaPlayerCallback
    ) {
        // Fixes isFullscreen to false and isLive to true, and leaves zoomToScale and
        // withController at their defaults.
        init(
            videoUrl = urlLive,
            stripTitle = title,
            adTag = adTag,
            isFullscreen = false,
            isLive = true,
            withVast = vastAdEnabled,
            isLooping = loop,
            autoPlay = autoPlay,
            callback = callback
        )
        // Runs after init, so the caller's muted flag replaces the muted default that
        // handleController sets for a non-fullscreen view.
        setMute(muted)
    }

    /**
     * The IMA callbacks only log, with two exceptions. Play, resume, pause and end keep
     * isAdPlaying current, and play and end also forward onAdStarted and onAdEnded to the
     * callback. Ad errors are only logged; callback.onError receives player errors alone.
     */
    private fun initAdsLoader() {
        adsLoader = ImaAdsLoader.Builder(context)
            .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {

                override fun onLoaded(adMediaInfo: AdMediaInfo) {
                    logD("adsLoader -> onLoaded")
                }

                override fun onPlay(adMediaInfo: AdMediaInfo) {
                    logD("adsLoader -> onPlay")
                    isAdPlaying = true
                    callback?.onAdStarted()
                }

                override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {
                    logD("adsLoader -> onVolumeChanged")
                }

                override fun onPause(adMediaInfo: AdMediaInfo) {
                    logD("adsLoader -> onPause")
                    isAdPlaying = false
                }

                override fun onResume(adMediaInfo: AdMediaInfo) {
                    logD("adsLoader -> onResume")
                    isAdPlaying = true
                }

                override fun onEnded(adMediaInfo: AdMediaInfo) {
                    logD("adsLoader -> onEnded")
                    isAdPlaying = false
                    callback?.onAdEnded()
                }

                override fun onError(adMediaInfo: AdMediaInfo) {
                    logE("adsLoader -> onError")
                }

                override fun onBuffering(adMediaInfo: AdMediaInfo) {
                    logD("onBuffering")
                }

                override fun onAdProgress(
                    adMediaInfo: AdMediaInfo,
                    videoProgressUpdate: VideoProgressUpdate
                ) {
                    // Not implemented
                }

                override fun onContentComplete() {
                    logD("adsLoader -> onContentComplete")
                }

            })
            .setAdErrorListener { adErrorEvent ->
                logE("adsLoader -> onAdError: ${adErrorEvent.error.message}")
            }
            .setDebugModeEnabled(false)
            .build()
    }

    /**
     * The three builder parts come from the get methods at the end of the class; the media source
     * factory is what hooks the ads loader into playback.
     */
    private fun createPlayer() {
        player = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(getMediaSourceFactory())
            .setTrackSelector(getTrackSelector())
            .setLoadControl(getLoadControl())
            .build()
    }

    private fun configurePlayer() {
        player?.run {
            addListener(object : Player.Listener {

                // The progress bar shows only while buffering. The error image is hidden again in
                // every state except idle, so a successful retry clears it.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            logD("player -> onPlayerStateChanged -> STATE_IDLE")
                            binding.run {
                                progressBar.visibility = View.GONE
                                playerThumbnailImgVw.visibility = View.GONE
                            }
                        }
                        Player.STATE_BUFFERING -> {
                            logD("player -> onPlayerStateChanged -> STATE_BUFFERING")
                            binding.run {
                                progressBar.visibility = View.VISIBLE
                                // The thumbnail stays up only during the first buffering, at
                                // position 0. A rebuffer mid-video, say at 12000 ms, hides it so
                                // that the frame already on screen shows.
                                playerThumbnailImgVw.isVisible = (getVideoPosition() == 0L)
                                playerErrorThumbnailImgVw.visibility = View.GONE
                            }
                        }
                        Player.STATE_READY -> {
                            logD("player -> onPlayerStateChanged -> STATE_READY")
                            binding.run {
                                progressBar.visibility = View.GONE
                                playerThumbnailImgVw.visibility = View.GONE
                                playerErrorThumbnailImgVw.visibility = View.GONE
                            }
                        }
                        Player.STATE_ENDED -> {
                            logD("player -> onPlayerStateChanged -> STATE_ENDED")
                            binding.run {
                                progressBar.visibility = View.GONE
                                playerThumbnailImgVw.visibility = View.GONE
                                playerErrorThumbnailImgVw.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                }

                // Each player error shows the error image, is recorded as a non-fatal exception
                // and is passed to the callback; the per-type branches differ only in their log
                // text.
                override fun onPlayerError(error: ExoPlaybackException) {
                    logE("onPlayerError -> error: ${error.message}")

                    errorOccurred = true

                    when (error.type) {
                        ExoPlaybackException.TYPE_SOURCE -> {
                            logE("player -> onPlayerError -> TYPE_SOURCE -> ${error.message}")
                        }
                        ExoPlaybackException.TYPE_RENDERER -> {
                            logE("player -> onPlayerError -> TYPE_RENDERER -> ${error.message}")
                        }
                        ExoPlaybackException.TYPE_UNEXPECTED -> {
                            logE("player -> onPlayerError -> TYPE_UNEXPECTED -> ${error.message}")
                        }
                        ExoPlaybackException.TYPE_REMOTE -> {
                            logE("player -> onPlayerError -> TYPE_REMOTE -> ${error.message}")
                        }
                        else -> {}
                    }

                    binding.playerErrorThumbnailImgVw.visibility = View.VISIBLE

                    // The use case is resolved from Koin through a lazy delegate when the error
                    // happens and is invoked right after, so the view keeps no reference to it.
                    val recordNonFatalExceptionUseCase: RecordNonFatalExceptionUseCase by KoinJavaComponent.inject(
                        RecordNonFatalExceptionUseCase::class.java
                    )
                    recordNonFatalExceptionUseCase.invoke(RecordNonFatalExceptionUseCase.Params(error))
                    callback?.onError(error)
                }

            })
        }

        // REPEAT_MODE_ONE replays the current item endlessly. This runs only when a player is
        // built, so changing isLooping in a later init has no effect until the player is rebuilt.
        player?.repeatMode = if (isLooping) {
            Player.REPEAT_MODE_ONE
        } else {
            Player.REPEAT_MODE_OFF
        }

        // Zoom crops the video to fill the view, while fit letterboxes it inside the view.
        binding.exoPlayerView.run {
            resizeMode =
                if (zoomToScale) {
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            useController = withController
            controllerAutoShow = true
            controllerHideOnTouch = true
            controllerShowTimeoutMs = 9000
            setControllerHideDuringAds(true)
            // The first time the controller hides, the timeout drops from 9000 to 3000 ms, so only
            // the first auto-shown controller lingers. Every visibility change, including that
            // first one, is still forwarded to the callback.
            setControllerVisibilityListener { visibility ->
                if (visibility == View.GONE) {
                    if (!controllerShownOnce) {
                        binding.exoPlayerView.controllerShowTimeoutMs = 3000
                        controllerShownOnce = true
                    }
                }
                callback?.onControllerVisibilityChanged(visibility)
            }
            // Binds the player to the view, which renders it and also serves as the ad view in
            // getMediaSourceFactory.
            player = this@WallaPlayer.player
        }

        // ImaAdsLoader needs its player set before the player is prepared, which is why this runs
        // in configurePlayer, ahead of preparePlayer.
        adsLoader?.setPlayer(player)
    }

    /**
     * Looks up the custom controller buttons inside playerControllerLayout and routes them to this
     * class's click handlers.
     */
    private fun handleController() {
        // Inline views start muted and fullscreen ones with sound. A new player has volume 1, so
        // in the fullscreen case setMute returns early and leaves the mute button untouched.
        setMute(!isFullscreen)

        binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
            .findViewById<ImageButton>(R.id.exo_mute)
            .setOnClickListener {
                onMuteClick()
            }

        binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
            .findViewById<ImageButton>(R.id.exo_play)
            .setOnClickListener {
                onPlayClick()
            }

        binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
            .findViewById<ImageButton>(R.id.exo_pause)
            .setOnClickListener {
                onPauseClick()
            }

        binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
            .findViewById<ImageButton>(R.id.exo_fullScreen)
            .run {
                // The activated state lets the button's drawable show which mode the view is in.
                isActivated = isFullscreen

                setOnClickListener {
                    onFullscreenClick()
                }
            }

        // A null or empty title hides the strip, so it cannot be clicked. Otherwise the strip is
        // shown, its click goes to the callback and the title text is set.
        if (stripTitle.isNullOrEmpty()) {
            binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
                .findViewById<View>(R.id.exo_titleStrip)
                .visibility = View.GONE
        } else {
            binding.exoPlayerView.findViewById<ConstraintLayout>(R.id.playerControllerLayout)
                .findViewById<View>(R.id.exo_titleStrip)
                .run {
                    visibility = View.VISIBLE

                    setOnClickListener {
                        onTitleStripClick()
                    }
                }

            binding.exoPlayerView.findViewById<TextView>(R.id.playerControllerStripTxtVw)
                .text = stripTitle
        }
    }

    /**
     * Does nothing when no URL is stored. playWhenReady is set before prepare, so autoPlay decides
     * whether playback starts as soon as the media is ready.
     */
    private fun preparePlayer() {
        videoUrl?.let { contentVideoUrl ->
            player?.playWhenReady = autoPlay
            player?.setMediaItem(buildMediaItem(contentVideoUrl))
            player?.prepare()
            errorOccurred = false
        }
    }

    /**
     * Each registration on attach is paired with an unregistration on detach, so a detached view
     * stops receiving bus events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * isMuted is read again after setMute, so the callback gets the new state: tapping mute on a
     * view with sound reports true.
     */
    private fun onMuteClick() {
        setMute(!isMuted)

        callback?.onMuteClicked(isMuted)
    }

    private fun onPlayClick() {
        resume()
    }

    private fun onPauseClick() {
        pause()
    }

    /**
     * Reports the mode the user asks for, the opposite of the current one. The view does not
     * change mode itself, since isFullscreen changes only through init.
     */
    private fun onFullscreenClick() {
        callback?.onFullscreenClicked(!isFullscreen)
    }

    private fun onTitleStripClick() {
        callback?.onTitleStripClicked()
    }

    /**
     * play and resume make the same call through setPlayWhenReady, so on a live stream both jump
     * to the live edge.
     */
    fun play() {
        logD("play -> ${hashCode()}")
        setPlayWhenReady(true)
    }

    fun pause() {
        logD("pause -> ${hashCode()}")
        setPlayWhenReady(false)
    }

    fun resume() {
        logD("resume -> ${hashCode()}")
        setPlayWhenReady(true)
    }

    /**
     * Pauses, then loads the stored URL again from the start. preparePlayer then sets
     * playWhenReady back to autoPlay, so with the default autoPlay of true the video restarts
     * playing.
     */
    fun reset() {
        logD("reset -> ${hashCode()}")
        setPlayWhenReady(false)
        preparePlayer()
    }

    /**
     * The view is detached from the player before the player is released. player is then set to
     * null, so position and duration read 0 and play calls do nothing until init runs again.
     */
    fun release() {
        logD("release -> ${hashCode()}")
        player?.let { poser ->
            binding.exoPlayerView.player = null
            poser.release()
            player = null
        }

        adsLoader?.let {
            it.release()
            it.setPlayer(null)
        }
    }

    /**
     * Returns early when the request matches the current state. With no player, isMuted is false,
     * so setMute(false) returns at once and setMute(true) only activates the button, because the
     * volume assignment is null-safe.
     */
    fun setMute(mute: Boolean) {
        logD("setMute -> mute: $mute -> ${hashCode()}")
        if ((mute && isMuted) || (!mute && !isMuted)) {
            return
        }

        binding.exoPlayerView.findViewById<ImageButton>(R.id.exo_mute)
            .isActivated = mute

        player?.volume = if (mute) 0f else 1f
    }

    /**
     * Derived from the volume alone: only exactly 0 counts as muted, and a missing player counts
     * as not muted.
     */
    val isMuted: Boolean
        get() = (player?.volume == 0f)

    /**
     * Glide shows the 16:9 placeholder while loading and if loading fails. The image stays visible
     * only while the playback state listener allows it.
     */
    fun setThumbnail(thumbnail: String, requestManager: RequestManager) {
        requestManager.run {
            load(thumbnail)
                .placeholder(R.drawable.placeholder_16_x_9)
                .error(R.drawable.placeholder_16_x_9)
                .into(binding.playerThumbnailImgVw)
        }
    }

    /**
     * Replaces the thumbnail with the app icon drawable instead of leaving the view empty.
     */
    fun clearThumbnail() {
        binding.playerThumbnailImgVw.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.icon, null)
        )
    }

    /**
     * Returns the duration in milliseconds: -1 while the player does not know it yet, and 0 when
     * there is no player.
     */
    fun getVideoDuration() = player?.duration
        ?.run {
            if (this != C.TIME_UNSET) this else -1L
        } ?: 0L

    fun getVideoPosition() = player?.currentPosition ?: 0L

    /**
     * Positions are in milliseconds; without a player the seek is ignored.
     */
    fun setVideoPosition(position: Long) {
        player?.seekTo(position)
    }

    /**
     * Reports the play request, not actual playback. It is true while buffering too, and false
     * when there is no player.
     */
    fun isPlaying() = getPlayWhenReady()

    private fun setPlayWhenReady(playWhenReady: Boolean) {
        // For live streams every play or resume first seeks to the default (live edge) position.
        if (playWhenReady && isLive) {
            player?.seekToDefaultPosition()
        }
        player?.playWhenReady = playWhenReady

        player?.playbackState
    }

    private fun getPlayWhenReady() = player?.playWhenReady ?: false

    /**
     * The user agent is built from the app name. The ads loader provider reads the field only when
     * the factory asks for it, so it returns null whenever VAST is off. Ads are drawn over
     * exoPlayerView.
     */
    private fun getMediaSourceFactory(): DefaultMediaSourceFactory {
        val userAgent =
            Util.getUserAgent(context, context.getString(R.string.app_name))

        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        return DefaultMediaSourceFactory(dataSourceFactory)
            .setAdsLoaderProvider {
                adsLoader
            }
            .setAdViewProvider { binding.exoPlayerView }
    }

    /**
     * Adaptive selection lets the player switch track quality according to measured bandwidth.
     */
    private fun getTrackSelector(): TrackSelector {
        return DefaultTrackSelector(AdaptiveTrackSelection.Factory())
    }

    /**
     * Buffers at least and at most 5000 ms of media, and lets playback start or resume with no
     * buffered duration required. Time thresholds take priority over the 1024-byte target.
     */
    private fun getLoadControl(): LoadControl {
        return DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 16))
            .setBufferDurationsMs(
                5000,
                5000,
                0,
                0
            )
            .setTargetBufferBytes(1024)
            .setPrioritizeTimeOverSizeThresholds(true)
            .createDefaultLoadControl()
    }

    /**
     * An ad tag is attached only when withVast is true, and that tag is what makes the media
     * source factory wrap the content with the ads loader.
     */
    private fun buildMediaItem(contentVideoUrl: String): MediaItem {
        return MediaItem.Builder()
            .setUri(contentVideoUrl)
            .apply {
                if (withVast) {
                    setAdTagUri(
                        if (adTag == null) {
                            Uri.parse("")
                        } else {
                            Uri.parse(adTag)
                        }
                    )
                }
            }
            .build()
    }

    /**
     * EventBus calls this only while the view is attached. Only the Mute event is handled, and it
     * mutes without notifying the callback.
     */
    @Subscribe
    fun onWallaPlayerBusEvent(event: BusEventType.WallaPlayerEvents) {
        when (event) {
            BusEventType.WallaPlayerEvents.Mute -> {
                setMute(true)
            }
            else -> {}
        }
    }

}
