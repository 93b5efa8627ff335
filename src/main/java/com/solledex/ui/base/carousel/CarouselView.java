/*
 * Shows an Item's media images in a pager that turns to the next page every few seconds. A Handler
 * loop drives this, and the view switches to the next page modulo the page count. The constructors
 * inflate the layout and create the loop's runnable, but init must be called to attach the adapter
 * before the loop can run. After that, window visibility changes start and stop the loop.
 * mIsRunnableRunning keeps a second loop from starting, and mIsInitialize makes init run only
 * once.
 */
package com.solledex.ui.base.carousel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solledex.R;
import com.solledex.mail.ui.tutorial.components.PageIndicator;
import com.solledex.objects.main_page.Item;

public class CarouselView extends RelativeLayout {

    /**
     * Delay in milliseconds between page changes.
     */
    private static final int ANIMATION_INTERVAL = 3000;
    private LayoutInflater mLayoutInflater;
    private PageIndicator mPagerIndicator;
    private ViewPagerNotSwipeable mViewPager;
    private Runnable mChangeImageRunnable;
    private Handler mHandler;
    /**
     * Counts loop ticks without wrapping; the page shown is this value modulo the page count.
     */
    private int mCurrVisibleImageIndex;
    private boolean mIsRunnableRunning = false;
    private boolean mIsInitialize = false;

    public CarouselView(Context context) {
        super(context);
        onCreate();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate();
    }

    /**
     * Shared setup called by every constructor.
     */
    private void onCreate() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
        initRotateJob();
    }

    private void initViews() {
        View view = mLayoutInflater.inflate(R.layout.carousel_view, this, true);
        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setDurationScroll(750);
        mPagerIndicator = view.findViewById(R.id.pager_indicator);
    }

    private void initRotateJob() {
        mHandler = new Handler();
        mChangeImageRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // With three images the pages go 0, 1, 2, 0, … because the index starts at 0
                    // and grows after each move.
                    mViewPager.setCurrentItem(mCurrVisibleImageIndex % mViewPager.getAdapter().getCount(), true);
                    mCurrVisibleImageIndex++;
                } finally {
                    // Posting again in finally keeps the loop alive even if the page change
                    // throws.
                    mHandler.postDelayed(mChangeImageRunnable, ANIMATION_INTERVAL);
                }
            }
        };
    }

    void startRepeatingTask() {
        if (!mIsRunnableRunning && mChangeImageRunnable != null) {
            // The first tick runs right away on the calling thread, and later ticks come from the
            // Handler.
            mChangeImageRunnable.run();
            mIsRunnableRunning = true;
        }
    }

    void stopRepeatingTask() {
        if (mHandler != null && mChangeImageRunnable != null) {
            mHandler.removeCallbacks(mChangeImageRunnable);
            mIsRunnableRunning = false;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rotation only runs when there is more than one image
        if (visibility == View.VISIBLE && mIsInitialize && mViewPager.getAdapter().getCount() > 1) {
            startRepeatingTask();
        } else if (visibility == View.GONE) {
            stopRepeatingTask();
        }
    }

    /**
     * Calls after the first are ignored, even with a different item or color.
     */
    public void init(Item item, int color) {

        if (mIsInitialize) {
            return;
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return item.MediaUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mLayoutInflater.inflate(R.layout.moving_media_gallery_item, container, false);
                ImageView imageView = view.findViewById(R.id.image_view);
                imageView.setContentDescription(item.MediaTitle);
                Glide.with(getContext().getApplicationContext())
                        .load(item.MediaUrlList.get(position).mediaUrl_54_Big)
                        .dontAnimate()
                        .into(imageView);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The cast requires the root of moving_media_gallery_item to be a LinearLayout.
                container.removeView((LinearLayout) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == o;
            }
        });

        // With zero or one image the indicator is hidden and no rotation starts.
        if (item.MediaUrlList.isEmpty() || item.MediaUrlList.size() == 1) {
            mPagerIndicator.setVisibility(GONE);
        } else {
            mPagerIndicator.setCurrentPageIndicatorColor(color);
            mPagerIndicator.setViewPager(mViewPager);
            // Rotation starts here, before the window need be visible; the running flag then keeps
            // onWindowVisibilityChanged from starting a second loop.
            startRepeatingTask();
        }

        mIsInitialize = true;
    }
}
