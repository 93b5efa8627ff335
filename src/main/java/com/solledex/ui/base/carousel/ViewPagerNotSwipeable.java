package com.solledex.ui.base.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager turned only by code (the carousel's timer), never by the user's swipe, whose page
 * change scrolls over a set duration.
 */
public class ViewPagerNotSwipeable extends ViewPager {

    public ViewPagerNotSwipeable(Context context) {
        super(context);
    }

    public ViewPagerNotSwipeable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Page changes scroll over durationMs. ViewPager has no setter for it, so its scroller is
     * replaced by one with that duration; when that is not possible the default duration stays.
     */
    public void setDurationScroll(final int durationMs) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // the pager keeps its own scroll duration
        }
    }
}
