package com.solledex.ui.base.displayHelpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.ui.listeners.OnItemClickListener;

/**
 * Taps on the rows of a RecyclerView whose rows can be swiped (SwipeToDismissTouchListener): the
 * listener gets the innermost visible view tapped inside the row (e.g. the row's undo button or
 * its picture) and the row's adapter position.
 */
public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mListener == null || !mGestureDetector.onTouchEvent(e)) {
            return false;
        }
        View row = view.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        int position = view.getChildAdapterPosition(row);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        View target = findInnermost(row, (int) e.getRawX(), (int) e.getRawY());
        mListener.onItemClick(target != null ? target : row, position);
        return false;
    }

    /** The deepest visible view under the screen point, searching the top-most children first. */
    private View findInnermost(View view, int rawX, int rawY) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findInnermost(group.getChildAt(i), rawX, rawY);
                if (found != null) {
                    return found;
                }
            }
        }
        return view;
    }

    private static boolean contains(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(rawX, rawY);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
