package com.solledex.mail.ui.tutorial.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is drawn in the current
 * page colour, the others in grey. It follows the pager set with setViewPager.
 */
public class PageIndicator extends View {

    private static final int DOT_RADIUS_DP = 4;
    private static final int DOT_GAP_DP = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentPageColor = Color.WHITE;
    private int mPageColor = Color.LTGRAY;
    private ViewPager mViewPager;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentPageIndicatorColor(int color) {
        mCurrentPageColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int count = getPageCount();
        int width = (int) (count * 2 * DOT_RADIUS_DP * density + Math.max(0, count - 1) * DOT_GAP_DP * density)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * DOT_RADIUS_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = DOT_RADIUS_DP * density;
        float step = 2 * radius + DOT_GAP_DP * density;
        float total = count * 2 * radius + (count - 1) * DOT_GAP_DP * density;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mCurrentPageColor : mPageColor);
            canvas.drawCircle(x + i * step, y, radius, mPaint);
        }
    }
}
