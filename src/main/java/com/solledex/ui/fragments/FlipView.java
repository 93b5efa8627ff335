package com.solledex.ui.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterViewFlipper;

/**
 * The magazine front's page flipper: one adapter page at a time, a vertical fling shows the next
 * (up) or the previous (down) page, and peakNext lifts the current page for a moment as a hint
 * that more pages follow. Listeners hear of every page change.
 */
public class FlipView extends AdapterViewFlipper {

    /** Told the new page after every flip. */
    public interface OnFlipListener {
        void onFlippedToPage(FlipView flipView, int position);
    }

    private static final int MIN_FLING_VELOCITY = 300;
    private static final long PEAK_DURATION_MS = 300;

    private final GestureDetector mGestureDetector;
    private OnFlipListener mOnFlipListener;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < MIN_FLING_VELOCITY || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                if (velocityY < 0) {
                    flipTo(getCurrentPage() + 1);
                } else {
                    flipTo(getCurrentPage() - 1);
                }
                return true;
            }
        });
    }

    public void setOnFlipListener(OnFlipListener listener) {
        mOnFlipListener = listener;
    }

    public int getCurrentPage() {
        return getDisplayedChild();
    }

    /** Shows the page at position; a position outside the adapter is ignored. */
    public void flipTo(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getCount()
                || position == getCurrentPage()) {
            return;
        }
        setDisplayedChild(position);
        if (mOnFlipListener != null) {
            mOnFlipListener.onFlippedToPage(this, position);
        }
    }

    /**
     * Lifts the current page by a tenth of the view's height and lets it fall back, when there is
     * a next page to hint at.
     */
    public void peakNext() {
        View current = getCurrentView();
        if (current == null || getAdapter() == null || getCurrentPage() + 1 >= getAdapter().getCount()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(current, View.TRANSLATION_Y, 0f, -getHeight() / 10f, 0f);
        animator.setDuration(PEAK_DURATION_MS * 2);
        animator.start();
    }

    /** A fling on the page (outside its buttons, which keep their clicks) flips it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
