/*
 * Abstracts what touch handling needs from a list view: child lookup and position, context, width,
 * child count, wrapping a scroll listener, forwarding touch events, intercept control and the
 * on-screen location.
 */
package com.solledex.ui.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public interface ItemTouchHelperAdapter {
    int getChildPosition(View view);

    Context getContext();

    int getWidth();

    View getChildAt(int position);

    int getChildCount();

    Object makeScrollListener(AbsListView.OnScrollListener onScrollListener);

    void onTouchEvent(MotionEvent ev);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    void getLocationOnScreen(int[] location);
}
