package com.lorlemex.widgets.showcase;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlemex.helpers.GeneralUtils;

import java.util.ArrayList;

/**
 * A swipeable showcase of item views (a ViewPager) with a row of page dots: each view is shown in a
 * frame inflated from the page layout (setLayoutViewPager), a tap on a page goes to the listener,
 * and the pages can turn by themselves. In RTL mode the showcase opens on its last page, so a
 * list added in reverse reads right to left.
 */
public class ShowCase extends FrameLayout {

    private static final long AUTO_CHANGE_INTERVAL_MS = 5000;
    private static final int DOT_SIZE_DP = 7;
    private static final int DOT_MARGIN_DP = 3;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<View> mPages = new ArrayList<>();
    private int mPageLayoutId;
    private boolean mIsAutoChange;
    private boolean mIsRTL;
    private int mSelectedColor = 0xff000000;
    private int mUnselectedColor = 0xff888888;
    private View.OnClickListener mListener;

    private final Runnable mAutoChange = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                int current = mViewPager.getCurrentItem();
                // RTL turns towards the first page, LTR towards the last; both wrap around.
                int next = mIsRTL ? (current - 1 + count) % count : (current + 1) % count;
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, AUTO_CHANGE_INTERVAL_MS);
        }
    };

    public ShowCase(Context context) {
        this(context, null);
    }

    public ShowCase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** The layout each page's view is shown in (a ViewGroup); 0 shows the views as they are. */
    public void setLayoutViewPager(int layoutId) {
        mPageLayoutId = layoutId;
    }

    /** Whether the pages turn by themselves every few seconds. */
    public void setIsAutoChange(boolean isAutoChange) {
        mIsAutoChange = isAutoChange;
        mHandler.removeCallbacks(mAutoChange);
        if (isAutoChange && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoChange, AUTO_CHANGE_INTERVAL_MS);
        }
    }

    public void setIsRTL(boolean isRTL) {
        mIsRTL = isRTL;
    }

    /**
     * Lays out the page dots: a row of the given width and height (px) at the given gravity along
     * the showcase's bottom, the current page's dot in the selected color and the others in the
     * unselected one.
     */
    public void setIndicatorToSide(int width, int gravity, int height, int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        mIndicator.setGravity(gravity);
        mIndicator.setLayoutParams(new LayoutParams(width, height, Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)));
        updateIndicator(mViewPager.getCurrentItem());
    }

    /** Shows these views as the pages; in RTL mode the last one is shown first. */
    public void setShowCaseViewItemList(ArrayList<View> views) {
        mPages.clear();
        for (View view : views) {
            mPages.add(wrap(view));
        }
        mViewPager.setAdapter(new PagesAdapter());
        int first = mIsRTL ? Math.max(0, mPages.size() - 1) : 0;
        mViewPager.setCurrentItem(first, false);
        buildIndicator();
        updateIndicator(first);
    }

    /** Told of a tap on any page; getCurrentItem then gives the page's index. */
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoChange) {
            mHandler.removeCallbacks(mAutoChange);
            mHandler.postDelayed(mAutoChange, AUTO_CHANGE_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoChange);
        super.onDetachedFromWindow();
    }

    private View wrap(View view) {
        View page = view;
        if (mPageLayoutId != 0) {
            View frame = LayoutInflater.from(getContext()).inflate(mPageLayoutId, this, false);
            if (frame instanceof ViewGroup) {
                ((ViewGroup) frame).addView(view);
                page = frame;
            }
        }
        page.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        return page;
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int size = GeneralUtils.dpToPx(DOT_SIZE_DP);
        int margin = GeneralUtils.dpToPx(DOT_MARGIN_DP);
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            shape.setColor(i == selected ? mSelectedColor : mUnselectedColor);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
