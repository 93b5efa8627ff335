package com.solledex.ui.base.wheels;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solledex.ui.base.wheels.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of adapter views: the current item in the middle with its neighbours above and
 * below, turned by dragging (it settles on the nearest item), by setCurrentItem (animated or not)
 * or by tapping an item (the clicking listeners hear the tapped index). A cyclic wheel wraps around.
 */
public class WheelView extends FrameLayout {

    /** Items shown at once: the current one in the middle. */
    private static final int VISIBLE_ITEMS = 3;
    private static final int SCROLL_DURATION_MS = 250;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private boolean mIsCyclic;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    private final LinearLayout mItemsLayout;
    private final View[] mItemViews = new View[VISIBLE_ITEMS + 2];
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;
    private float mOffset;
    private boolean mIsDragging;
    private boolean mIsScrolling;
    private ValueAnimator mAnimator;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClipChildren(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item; out of range it wraps on a cyclic wheel and is ignored on
     * another. animated turns the wheel to it one item at a time.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == mCurrentItem) {
            return;
        }
        if (animated) {
            int steps = index - mCurrentItem;
            if (mIsCyclic && Math.abs(steps) > count / 2) {
                steps += steps > 0 ? -count : count;
            }
            notifyScrollingStarted();
            animateOffset(-steps * getItemHeight());
        } else {
            mCurrentItem = index;
            rebuildItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        View middle = mItemsLayout.getChildCount() > 0 ? mItemsLayout.getChildAt(mItemsLayout.getChildCount() / 2) : null;
        if (middle != null && middle.getHeight() > 0) {
            return middle.getHeight();
        }
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 1;
    }

    /** The adapter index shown at offset steps from the current item, or -1 for none. */
    private int indexAt(int steps) {
        int count = getItemsCount();
        int index = mCurrentItem + steps;
        if (count == 0) {
            return -1;
        }
        if (mIsCyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    /** Lays out the current item with one spare row above and below the visible ones. */
    private void rebuildItems() {
        mItemsLayout.removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        // Fewer items than before: the current one becomes the last
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(getItemsCount() - 1, 0);
        }
        int half = mItemViews.length / 2;
        for (int i = 0; i < mItemViews.length; i++) {
            int index = indexAt(i - half);
            View view = index >= 0
                    ? mViewAdapter.getItem(index, mItemViews[i], mItemsLayout)
                    : mViewAdapter.getEmptyItem(mItemViews[i], mItemsLayout);
            if (view == null) {
                view = new View(getContext());
            }
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            mItemViews[i] = view;
            mItemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        applyOffset();
    }

    private void applyOffset() {
        mItemsLayout.setTranslationY(mOffset);
    }

    /** Moves the wheel by dy px; each whole item passed changes the current item. */
    private void scrollBy(float dy) {
        mOffset += dy;
        int itemHeight = getItemHeight();
        while (mOffset >= itemHeight && canMove(-1)) {
            mOffset -= itemHeight;
            mCurrentItem = indexAt(-1);
            rebuildItems();
        }
        while (mOffset <= -itemHeight && canMove(1)) {
            mOffset += itemHeight;
            mCurrentItem = indexAt(1);
            rebuildItems();
        }
        if (!canMove(-1) && mOffset > 0) {
            mOffset = 0;
        }
        if (!canMove(1) && mOffset < 0) {
            mOffset = 0;
        }
        applyOffset();
    }

    private boolean canMove(int steps) {
        return indexAt(steps) >= 0;
    }

    /** Turns the wheel by distance px over a short animation, then settles and reports the end. */
    private void animateOffset(final float distance) {
        if (mAnimator != null) {
            // The new animation ends the scroll; the old one's end must not settle or report it.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        final float[] done = {0};
        mAnimator = ValueAnimator.ofFloat(0, distance);
        mAnimator.setDuration(SCROLL_DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            scrollBy(value - done[0]);
            done[0] = value;
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Float steps may leave the offset a hair short of a whole item: that item counts.
                int itemHeight = getItemHeight();
                scrollBy(Math.round(mOffset / itemHeight) * itemHeight - mOffset);
                mOffset = 0;
                applyOffset();
                notifyScrollingFinished();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = event.getY();
            mIsDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - mDownY) > mTouchSlop) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewAdapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger on the wheel stops its animation where the animation was going.
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.end();
                }
                mDownY = mLastY = event.getY();
                mIsDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                    notifyScrollingStarted();
                }
                if (mIsDragging) {
                    scrollBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // settle on the nearest item
                    int itemHeight = getItemHeight();
                    float target = Math.abs(mOffset) > itemHeight / 2f ? Math.signum(mOffset) * itemHeight - mOffset : -mOffset;
                    animateOffset(target);
                    mIsDragging = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A tap on a shown row reports that row's adapter index. */
    private void onTap(float y) {
        float layoutY = y - mItemsLayout.getTop() - mItemsLayout.getTranslationY();
        int half = mItemViews.length / 2;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            View child = mItemsLayout.getChildAt(i);
            if (layoutY >= child.getTop() && layoutY < child.getBottom()) {
                int index = indexAt(i - half);
                if (index >= 0) {
                    for (OnWheelClickedListener listener : mClickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                }
                return;
            }
        }
    }

    private void notifyScrollingStarted() {
        if (mIsScrolling) {
            return;
        }
        mIsScrolling = true;
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        if (!mIsScrolling) {
            return;
        }
        mIsScrolling = false;
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The wheel shows VISIBLE_ITEMS rows; with a free height it takes that many rows' height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mItemsLayout.getChildCount() > 0) {
            int rowHeight = mItemsLayout.getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), rowHeight * VISIBLE_ITEMS);
        }
    }
}
