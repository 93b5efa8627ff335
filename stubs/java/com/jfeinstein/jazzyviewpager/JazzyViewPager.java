/* Stand-in for JazzyViewPager (not served), on androidx ViewPager: page transitions (Standard, ZoomIn, optional fade) done with a PageTransformer, and a switch that really turns swiping off. */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard,
        ZoomIn
    }

    private static final float ZOOM_MIN_SCALE = 0.5f;

    private TransitionEffect effect = TransitionEffect.Standard;
    private boolean fadeEnabled;
    private boolean pagingEnabled = true;
    private final SparseArray<Object> objectsByPosition = new SparseArray<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
        applyTransformer();
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
        applyTransformer();
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /** Records the page object (fragment or view) the adapter made for a position. */
    public void setObjectForPosition(Object object, int position) {
        objectsByPosition.put(position, object);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    private void applyTransformer() {
        if (effect == TransitionEffect.Standard && !fadeEnabled) {
            setPageTransformer(false, null);
        } else {
            setPageTransformer(false, this::transformPage);
        }
    }

    /** position: 0 for the page in view, -1 / 1 for a page one width off to either side. */
    private void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = effect == TransitionEffect.ZoomIn ? 1f - (1f - ZOOM_MIN_SCALE) * offset : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(fadeEnabled ? 1f - offset : 1f);
    }
}
