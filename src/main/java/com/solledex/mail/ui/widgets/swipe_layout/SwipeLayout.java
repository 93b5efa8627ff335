package com.solledex.mail.ui.widgets.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose top view (the surface, the last child) slides sideways to uncover the action
 * views under it. The first child lies at the left edge and shows when the surface is dragged to
 * the right; the second lies at the right edge and shows when it is dragged to the left. A drag
 * released past half of an action view's width stays open on it, otherwise the row closes.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Told when a touch starts on the row, before any drag.
     */
    public interface OnSwipeTouchListener {
        void onSwipeTouched(SwipeLayout swipeLayout);
    }

    private final ViewDragHelper mDragHelper;
    private OnSwipeTouchListener mTouchListener;
    private boolean mSwipeEnabled = true;
    /** The surface's current horizontal offset, kept so a new layout pass does not close the row. */
    private int mSurfaceOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setOnSwipeTouchListener(OnSwipeTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * A disabled row does not slide; it closes at once.
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled) {
            closeNow();
        }
    }

    /**
     * Slides the surface back over the action views.
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Puts the surface back at once, without sliding (for a recycled row).
     */
    public void closeNow() {
        mDragHelper.abort();
        View surface = getSurfaceView();
        if (surface != null && mSurfaceOffset != 0) {
            surface.offsetLeftAndRight(-mSurfaceOffset);
        }
        mSurfaceOffset = 0;
    }

    public boolean isOpen() {
        return mSurfaceOffset != 0;
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getLeftActionsView() {
        return getChildCount() > 2 ? getChildAt(0) : null;
    }

    private View getRightActionsView() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mTouchListener != null) {
            mTouchListener.onSwipeTouched(this);
        }
        if (!mSwipeEnabled) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null && mSurfaceOffset != 0) {
            surface.offsetLeftAndRight(mSurfaceOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSwipeEnabled && child == getSurfaceView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The list must not scroll while a row is being dragged sideways.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            View leftView = getLeftActionsView();
            View rightView = getRightActionsView();
            int maxRight = leftView != null ? leftView.getWidth() : 0;
            int maxLeft = rightView != null ? rightView.getWidth() : 0;
            int offset = left - getPaddingLeft();
            return getPaddingLeft() + Math.max(-maxLeft, Math.min(maxRight, offset));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSurfaceOffset = left - getPaddingLeft();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = releasedChild.getLeft() - getPaddingLeft();
            int target = 0;
            View leftView = getLeftActionsView();
            View rightView = getRightActionsView();
            if (offset > 0 && leftView != null && offset > leftView.getWidth() / 2) {
                target = leftView.getWidth();
            } else if (offset < 0 && rightView != null && -offset > rightView.getWidth() / 2) {
                target = -rightView.getWidth();
            }
            mDragHelper.settleCapturedViewAt(getPaddingLeft() + target, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
