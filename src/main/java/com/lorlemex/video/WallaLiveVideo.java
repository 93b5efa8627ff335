package com.lorlemex.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The live video of a feed's live item: a VideoView that can start muted, be muted and unmuted,
 * and be paused and resumed with its screen (setPlayVideo); a listener hears playback start,
 * resume and pause.
 */
public class WallaLiveVideo extends VideoView {

    public interface VideoStateListener {
        /** Playback started for the first time after a video was set. */
        void onStartPlayVideo();

        /** Playback resumed after a pause. */
        void onPlayVideo();

        void onPauseVideo();
    }

    private VideoStateListener mStateListener;
    private MediaPlayer mMediaPlayer;
    private boolean mSoundOn = true;
    private boolean mStarted;
    private boolean mPausedByScreen;

    public WallaLiveVideo(Context context) {
        super(context);
        init();
    }

    public WallaLiveVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WallaLiveVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The player exists only once prepared, so the volume is applied there.
        setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            applyVolume();
        });
    }

    public void setVideoStateListener(VideoStateListener listener) {
        mStateListener = listener;
    }

    /** Whether the next video starts muted. */
    public void setSoundOffAtStart(boolean soundOff) {
        mSoundOn = !soundOff;
        applyVolume();
    }

    public boolean isSoundOn() {
        return mSoundOn;
    }

    public void mute() {
        mSoundOn = false;
        applyVolume();
    }

    public void unmute() {
        mSoundOn = true;
        applyVolume();
    }

    /** A new video: its first start counts as a start again. */
    @Override
    public void setVideoURI(android.net.Uri uri) {
        mStarted = false;
        super.setVideoURI(uri);
    }

    @Override
    public void start() {
        super.start();
        mPausedByScreen = false;
        if (mStateListener != null) {
            if (!mStarted) {
                mStateListener.onStartPlayVideo();
            } else {
                mStateListener.onPlayVideo();
            }
        }
        mStarted = true;
    }

    @Override
    public void pause() {
        super.pause();
        if (mStateListener != null) {
            mStateListener.onPauseVideo();
        }
    }

    /**
     * Pauses a playing video when the screen goes away (false) and resumes it when the screen
     * comes back (true); a video the user had paused stays paused.
     */
    public void setPlayVideo(boolean play) {
        if (!play) {
            if (isPlaying()) {
                pause();
                mPausedByScreen = true;
            }
        } else if (mPausedByScreen) {
            start();
        }
    }

    private void applyVolume() {
        if (mMediaPlayer == null) {
            return;
        }
        float volume = mSoundOn ? 1f : 0f;
        try {
            mMediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException e) {
            // The player was released with its video; the next one gets the volume when prepared.
            mMediaPlayer = null;
        }
    }
}
