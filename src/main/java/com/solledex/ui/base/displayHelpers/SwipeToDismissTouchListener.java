package com.solledex.ui.base.displayHelpers;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.solledex.ui.base.adapters.RecycleViewAdapter;

/**
 * Swipe-to-dismiss for the rows of a list: a row dragged sideways past half its width (or flung)
 * slides its content (the row's first child) away and shows its undo bar (the second child). The
 * dismissal stays pending until the next swipe, a scroll of the list, or processPendingDismisses;
 * then the callbacks' onDismiss removes the row. undoPendingDismiss brings the row back.
 */
public class SwipeToDismissTouchListener<SomeCollectionView extends RecycleViewAdapter> implements View.OnTouchListener {

    private static final long ANIMATION_TIME_MS = 200;

    /** Which rows may be swiped away, and the removal of one. */
    public interface DismissCallbacks<SomeCollectionView extends RecycleViewAdapter> {
        boolean canDismiss(int position);

        void onDismiss(SomeCollectionView recyclerView, int position);
    }

    private final SomeCollectionView mRecyclerView;
    private final DismissCallbacks<SomeCollectionView> mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;
    private int mDownPosition = -1;
    private View mDownView;
    private boolean mPaused;

    private int mPendingPosition = -1;
    private View mPendingRow;

    public SwipeToDismissTouchListener(SomeCollectionView recyclerView, DismissCallbacks<SomeCollectionView> callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
    }

    /** Swipes are ignored while the list scrolls. */
    public void setEnabled(boolean enabled) {
        mPaused = !enabled;
    }

    /**
     * A listener for the list's scrolling: a scroll commits the pending dismissal and pauses swipes
     * until the list is still.
     */
    public Object makeScrollListener() {
        return mRecyclerView.makeScrollListener(scrolling -> {
            if (scrolling) {
                processPendingDismisses();
            }
            setEnabled(!scrolling);
        });
    }

    /** The row swiped last comes back, its dismissal forgotten. */
    public boolean undoPendingDismiss() {
        if (mPendingRow == null) {
            return false;
        }
        View content = content(mPendingRow);
        View undo = undoBar(mPendingRow);
        if (undo != null) {
            undo.setVisibility(View.GONE);
        }
        content.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME_MS).setListener(null);
        mPendingRow = null;
        mPendingPosition = -1;
        return true;
    }

    /** Removes the row whose dismissal is pending, if any. */
    public void processPendingDismisses() {
        if (mPendingRow == null) {
            return;
        }
        int position = mPendingPosition;
        View row = mPendingRow;
        mPendingRow = null;
        mPendingPosition = -1;
        View content = content(row);
        content.setTranslationX(0);
        content.setAlpha(1);
        View undo = undoBar(row);
        if (undo != null) {
            undo.setVisibility(View.GONE);
        }
        mCallbacks.onDismiss(mRecyclerView, position);
    }

    private static View content(View row) {
        return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0 ? ((ViewGroup) row).getChildAt(0) : row;
    }

    private static View undoBar(View row) {
        return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1 ? ((ViewGroup) row).getChildAt(1) : null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int width = Math.max(mRecyclerView.getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mPaused) {
                    return false;
                }
                mDownView = findRow(event);
                if (mDownView != null && mDownView != mPendingRow) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDownPosition = mRecyclerView.getChildPosition(mDownView);
                    if (mDownPosition >= 0 && mCallbacks.canDismiss(mDownPosition)) {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(event);
                    } else {
                        mDownView = null;
                    }
                } else {
                    mDownView = null;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused || mDownView == null) {
                    break;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                float deltaY = event.getRawY() - mDownY;
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    // A new swipe commits the row swiped before.
                    processPendingDismisses();
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    View content = content(mDownView);
                    content.setTranslationX(deltaX);
                    content.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / width)));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - mDownX;
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocityX = mVelocityTracker.getXVelocity();
                float velocityY = mVelocityTracker.getYVelocity();
                boolean dismiss = false;
                boolean dismissRight = false;
                if (Math.abs(deltaX) > width / 2f && mSwiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (mMinFlingVelocity <= Math.abs(velocityX) && Math.abs(velocityY) < Math.abs(velocityX) && mSwiping) {
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                if (mDownView != null && mSwiping) {
                    final View row = mDownView;
                    // Taken now: committing the row swiped before may have moved this one up.
                    final int position = mRecyclerView.getChildPosition(row);
                    View content = content(row);
                    if (dismiss) {
                        content.animate().translationX(dismissRight ? width : -width).alpha(0)
                                .setDuration(ANIMATION_TIME_MS).setListener(null);
                        View undo = undoBar(row);
                        if (undo != null) {
                            undo.setVisibility(View.VISIBLE);
                        }
                        mPendingRow = row;
                        mPendingPosition = position;
                        if (undo == null) {
                            // a row without an undo bar goes at once
                            processPendingDismisses();
                        }
                    } else {
                        content.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME_MS).setListener(null);
                    }
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (mDownView != null && mSwiping) {
                    content(mDownView).animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME_MS).setListener(null);
                }
                resetTouch();
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mDownView = null;
        mDownPosition = -1;
        mSwiping = false;
    }

    /** The row under the touch, found by the rows' places on screen. */
    private View findRow(MotionEvent event) {
        Rect rect = new Rect();
        int[] listCoords = new int[2];
        mRecyclerView.getLocationOnScreen(listCoords);
        int x = (int) event.getRawX() - listCoords[0];
        int y = (int) event.getRawY() - listCoords[1];
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }
}
