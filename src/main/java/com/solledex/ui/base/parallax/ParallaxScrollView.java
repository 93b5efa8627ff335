package com.solledex.ui.base.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A scrolling container whose content scrolls inside mScrollView while the content's first child
 * (its background picture) moves at half the speed, for a depth effect. The children given in XML
 * are moved into mScrollView once inflated; scrollTo scrolls the content.
 */
public class ParallaxScrollView extends FrameLayout {

    /** How much slower than the content the background child moves. */
    private static final float PARALLAX_FACTOR = 0.5f;

    public ScrollView mScrollView;

    public ParallaxScrollView(Context context) {
        this(context, null);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                applyParallax(t);
            }
        };
        mScrollView.setFillViewport(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML content (one child) goes into the inner scroll view.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            removeView(content);
            mScrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void applyParallax(int scrollY) {
        if (mScrollView.getChildCount() == 0 || !(mScrollView.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) mScrollView.getChildAt(0);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setTranslationY(scrollY * PARALLAX_FACTOR);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mScrollView != null && mScrollView.getParent() == this) {
            mScrollView.scrollTo(x, y);
        } else {
            super.scrollTo(x, y);
        }
    }
}
