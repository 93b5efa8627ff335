package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a RecyclerView as the list a swipe-to-dismiss touch listener works on: its size, its rows
 * and their adapter positions, and a scroll listener that reports when the list scrolls.
 */
public class RecycleViewAdapter {

    /**
     * Told when the list starts or stops scrolling.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(boolean scrolling);
    }

    private final RecyclerView mRecyclerView;

    public RecycleViewAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public Context getContext() {
        return mRecyclerView.getContext();
    }

    public int getWidth() {
        return mRecyclerView.getWidth();
    }

    public int getChildCount() {
        return mRecyclerView.getChildCount();
    }

    public View getChildAt(int index) {
        return mRecyclerView.getChildAt(index);
    }

    /**
     * The adapter position of a row of the list, or RecyclerView.NO_POSITION when the view is not
     * one of its rows (or its row was just removed).
     */
    public int getChildPosition(View child) {
        return mRecyclerView.getChildAdapterPosition(child);
    }

    public void getLocationOnScreen(int[] locationOnScreen) {
        mRecyclerView.getLocationOnScreen(locationOnScreen);
    }

    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        mRecyclerView.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * A scroll listener to add to the list: it tells the given listener whether the list is
     * scrolling (dragged or settling) or idle.
     */
    public RecyclerView.OnScrollListener makeScrollListener(final ScrollStateListener listener) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        };
    }
}
