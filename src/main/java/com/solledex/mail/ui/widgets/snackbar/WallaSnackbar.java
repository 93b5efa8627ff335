package com.solledex.mail.ui.widgets.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solledex.mail.R;

/**
 * A bar laid out at the bottom of a screen that holds one action layout at a time (the bars of
 * SnackbarManager, DraftSnackbar and ReadMailSnackbar add theirs at index 0). It slides up when
 * shown, stays until dismissed or until its duration ends, and lifts the screen's floating
 * button, when one is set, above itself while shown.
 */
public class WallaSnackbar extends FrameLayout {

    private WallaSnackbarCallback mCallback;
    private FloatingActionButton mFab;
    private final Runnable mDismissTask = this::dismiss;

    public WallaSnackbar(Context context) {
        super(context);
    }

    public WallaSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallaSnackbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the bar. A duration of -1 (or any value not above 0) keeps it until dismiss() is
     * called; a positive duration, in milliseconds, dismisses it when it ends.
     */
    public void show(int duration) {
        removeCallbacks(mDismissTask);
        boolean wasShown = getVisibility() == View.VISIBLE;
        setVisibility(View.VISIBLE);
        if (!wasShown) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        }
        // The floating button is lifted once the bar has its height.
        post(() -> {
            if (mFab != null && getVisibility() == View.VISIBLE) {
                mFab.setTranslationY(-getHeight());
            }
        });
        if (duration > 0) {
            postDelayed(mDismissTask, duration);
        }
        if (mCallback != null) {
            mCallback.onShown();
        }
    }

    /**
     * Hides the bar at once and puts the floating button back. Does nothing when already hidden.
     */
    public void dismiss() {
        removeCallbacks(mDismissTask);
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        clearAnimation();
        setVisibility(View.GONE);
        if (mFab != null) {
            mFab.setTranslationY(0);
        }
        if (mCallback != null) {
            mCallback.onDismissed();
        }
    }

    /**
     * The floating button to keep above the bar while it is shown.
     */
    public void setFab(FloatingActionButton fab) {
        mFab = fab;
    }

    public void setCallBack(WallaSnackbarCallback callback) {
        mCallback = callback;
    }

    /**
     * Told when the bar is shown and when it is dismissed. Both are empty by default.
     */
    public static class WallaSnackbarCallback {
        public void onShown() {
        }

        public void onDismissed() {
        }
    }
}
