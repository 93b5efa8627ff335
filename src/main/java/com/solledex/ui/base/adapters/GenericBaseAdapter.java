package com.solledex.ui.base.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import com.solledex.ui.listeners.SpeedScrollListener;

import java.util.List;

/**
 * Base of the home, vertical and category list adapters: each row, the first time it comes into
 * view while the list scrolls down, slides up into place, faster when the list scrolls faster.
 * Subclasses build the row in getAnimatedView and choose the slide's interpolator.
 */
public abstract class GenericBaseAdapter<T> extends BaseAdapter {

    // The longest slide, used when the list scrolls slowly or is idle.
    private static final long MAX_ANIMATION_DURATION_MS = 600;
    // Slower than this, in rows per second, a row gets the longest slide.
    private static final double MIN_ANIMATED_SPEED = 1.0;

    protected final SpeedScrollListener scrollListener;

    // Set by defineInterpolator, used for every row's slide.
    protected Interpolator interpolator;
    // The row view last built by getAnimatedView.
    protected View v;

    // Positions whose row already slid in, so a row scrolled back into view does not slide again.
    private final SparseBooleanArray mAnimatedPositions = new SparseBooleanArray();
    private int mLastAnimatedPosition = -1;

    /**
     * The rows themselves are each subclass's own list (it answers getCount, getItem and builds
     * the views); the context and the list are taken here as the subclasses pass them.
     */
    public GenericBaseAdapter(Context context, SpeedScrollListener scrollListener, List<T> items) {
        this.scrollListener = scrollListener;
        defineInterpolator();
    }

    /**
     * Sets interpolator for the rows' slide.
     */
    protected abstract void defineInterpolator();

    /**
     * Builds (or rebinds) the row view of a position, as getView would.
     */
    public abstract View getAnimatedView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = getAnimatedView(position, convertView, parent);
        if (row == null) {
            return null;
        }
        // Only rows coming in from below while scrolling down slide; the first screen (built
        // before any scroll) and rows scrolled back into view stay put.
        if (!mAnimatedPositions.get(position) && position > mLastAnimatedPosition
                && scrollListener != null && scrollListener.getSpeed() > 0) {
            mAnimatedPositions.put(position, true);
            mLastAnimatedPosition = position;
            animateRow(row, parent);
        } else {
            // A recycled view may still carry the offset of a slide cut short.
            row.animate().cancel();
            row.setTranslationY(0);
        }
        return row;
    }

    private void animateRow(View row, ViewGroup parent) {
        int distance = row.getHeight() > 0 ? row.getHeight() : parent.getHeight() / 4;
        double speed = Math.max(scrollListener.getSpeed(), MIN_ANIMATED_SPEED);
        long duration = (long) (MAX_ANIMATION_DURATION_MS / speed);
        row.animate().cancel();
        row.setTranslationY(distance);
        row.animate()
                .translationY(0)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start();
    }
}
