package com.lorlemex.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player's VideoView: a listener hears the view's starts, pauses and stops, so an ad
 * SDK can follow the content's state.
 */
public class MintVideoView extends VideoView {

    /** Hears start(), pause() and stopPlayback() of the view. */
    public interface VideoEventsListener {
        void start();

        void pause();

        void stop();
    }

    private VideoEventsListener mVideoEventsListener;

    public MintVideoView(Context context) {
        super(context);
    }

    public MintVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoEventsListener(VideoEventsListener listener) {
        mVideoEventsListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mVideoEventsListener != null) {
            mVideoEventsListener.start();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mVideoEventsListener != null) {
            mVideoEventsListener.pause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (mVideoEventsListener != null) {
            mVideoEventsListener.stop();
        }
    }
}
