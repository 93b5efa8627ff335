package com.solledex.ui.listeners;

import android.os.SystemClock;
import android.widget.AbsListView;

/**
 * Measures how fast a list scrolls, in rows per second, from the changes of its first visible
 * row over time; the list's adapters read it to decide whether and how fast rows slide in.
 */
public class SpeedScrollListener implements AbsListView.OnScrollListener {

    private int mPreviousFirstVisibleItem = 0;
    private long mPreviousEventTime = 0;
    private double mSpeed = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPreviousFirstVisibleItem != firstVisibleItem) {
            long currentTime = SystemClock.uptimeMillis();
            long timeToScrollOneRow = currentTime - mPreviousEventTime;
            // Rows passed since the last change, over the time they took.
            int rows = Math.abs(firstVisibleItem - mPreviousFirstVisibleItem);
            mSpeed = timeToScrollOneRow > 0 ? (rows * 1000d) / timeToScrollOneRow : 0;

            mPreviousFirstVisibleItem = firstVisibleItem;
            mPreviousEventTime = currentTime;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            mSpeed = 0;
        }
    }

    /**
     * The current scroll speed in rows per second; 0 while the list is idle.
     */
    public double getSpeed() {
        return mSpeed;
    }
}
