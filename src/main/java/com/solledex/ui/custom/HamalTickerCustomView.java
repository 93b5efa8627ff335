/*
 * Builds a horizontal news ticker that scrolls itself. Every constructor sends a GET request to a
 * URL read from settings, parses the reply as a map of items, sorts the values by descending
 * timestamp and hands them to a RecyclerView. The list then crawls slowly toward its end and
 * starts again shortly after each stop, and taps become clicks on the touched item. Results reach
 * an optional listener as a fetched signal, a fetch error (network failure or null or empty data)
 * or an item click. A separate hidden flag guards the slide-out and slide-in animations.
 */
package com.solledex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.nineoldandroids.animation.Animator;
import com.solledex.R;
import com.solledex.objects.hamal.HamalTickerItem;
import com.solledex.ui.base.adapters.HamalTickerAdapter;
import com.solledex.ui.utils.AnimationPlayer;
import com.solledex.utils.WallaNewsSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HamalTickerCustomView extends ConstraintLayout {

    /**
     * Wait before the first automatic scroll after the items are shown.
     */
    private static final long SCROLLING_ANIMATION_DELAY = 2500;
    /**
     * Shorter wait for resuming the scroll each time the list goes idle.
     */
    private static final long SCROLLING_ANIMATION_DELAY_NEW_STATE = 800;

    @BindView(R.id.hamal_ticker_recycler_view)
    RecyclerView hamalTickerRecyclerView;

    /**
     * Set when hide() starts rather than when its animation ends, so repeated hide() or show()
     * calls act only once per change.
     */
    private boolean mIsHidden = false;

    private HamalTickerCustomViewListener hamalTickerCustomViewListener;

    public HamalTickerCustomView(Context context) {
        super(context);
        init();
    }

    public HamalTickerCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HamalTickerCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setHamalTickerCustomViewListener(HamalTickerCustomViewListener hamalTickerCustomViewListener) {
        this.hamalTickerCustomViewListener = hamalTickerCustomViewListener;
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_hamal_ticker, this);
        ButterKnife.bind(this, view);

        // The request goes out during construction, so a listener set afterwards hears the result
        // only if it is attached before the response is delivered.
        fetchHamalTickerData();
    }

    private void fetchHamalTickerData() {
        String hamalTickerUrl = WallaNewsSettings.getInstance().getSettingString("hamal_ticker_url");

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                hamalTickerUrl,
                (String response) -> {
                    // The TypeToken keeps the generic map type, so Gson builds HamalTickerItem
                    // values and not untyped maps.
                    Type hamalTickerHash = new TypeToken<HashMap<String, HamalTickerItem>>() {
                    }.getType();

                    HashMap<String, HamalTickerItem> hamalTickerItemHashMap = new Gson().fromJson(response, hamalTickerHash);

                    // The map keys are dropped and only the values are shown. A null result, which
                    // Gson returns for an empty body, and an empty object both go to the error
                    // path.
                    if (hamalTickerItemHashMap != null && hamalTickerItemHashMap.size() > 0) {
                        ArrayList<HamalTickerItem> tickerItems = new ArrayList<>(hamalTickerItemHashMap.values());

                        // newest items first
                        Collections.sort(tickerItems, (o1, o2) -> {
                            return o2.getTimestamp().compareTo(o1.getTimestamp());
                        });

                        setRecyclerView(tickerItems);

                        if (hamalTickerCustomViewListener != null) {
                            hamalTickerCustomViewListener.onFetchedHamalTickerItems();
                        }
                    } else {
                        onTickerDataError();
                    }
                },
                (VolleyError error) -> onTickerDataError());
        VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    private void onTickerDataError() {
        if (hamalTickerCustomViewListener != null) {
            hamalTickerCustomViewListener.onHamalTickerFetchError();
        }
    }

    private void setRecyclerView(ArrayList<HamalTickerItem> hamalTickerItems) {
        // Horizontal with reverseLayout true, so item 0, the newest, is laid out from the end side
        // and higher positions follow in the opposite direction.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    private static final float SPEED = 3000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. At 480 dpi this gives 3000 / 480 = 6.25 ms, so a
                        // 160-pixel move takes one second, a slow crawl.
                        return SPEED / displayMetrics.densityDpi;
                    }

                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        hamalTickerRecyclerView.setLayoutManager(layoutManager);

        HamalTickerAdapter hamalTickerAdapter = new HamalTickerAdapter(hamalTickerItems, (HamalTickerItem hamalTickerItem) -> {
            if (hamalTickerCustomViewListener != null) {
                hamalTickerCustomViewListener.onHamalTickerItemClicked(hamalTickerItem);
            }
        });
        hamalTickerRecyclerView.setHasFixedSize(false);
        hamalTickerRecyclerView.setAdapter(hamalTickerAdapter);

        // Starts at the newest item before the delayed crawl begins.
        hamalTickerRecyclerView.scrollToPosition(0);
        startScrollingAnimation(SCROLLING_ANIMATION_DELAY);

        setScrollListener();
        handleTickerItemsClick();
    }

    private void setScrollListener() {
        hamalTickerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The idle state follows both a finished automatic scroll and a user drag or
                    // fling, so in either case scrolling resumes 800 ms later.
                    startScrollingAnimation(SCROLLING_ANIMATION_DELAY_NEW_STATE);
                }
            }
        });
    }

    private void handleTickerItemsClick() {
        // A single tap-up finds the child under the finger and calls performClick() on it, which
        // fires whatever click listener that item view has.
        final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                View child = hamalTickerRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    child.performClick();
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }
        });

        hamalTickerRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                mGestureDetector.onTouchEvent(e);
                // Returning false means the touch stream is never taken over, so the RecyclerView
                // still handles drags and flings while the detector only watches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public void startScrollingAnimation(long delay) {
        hamalTickerRecyclerView.postDelayed(() -> {
            // A target far past the last item keeps the smooth scroller moving toward the list's
            // end at the speed set in setRecyclerView(); this relies on the layout manager
            // installed there.
            hamalTickerRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
        }, delay);
    }

    public void hide(Animator.AnimatorListener animatorListener) {
        if (!mIsHidden) {
            mIsHidden = true;
            // Slides down by the view's current height. The caller's listener receives the
            // animation events, and no visibility change is made here.
            AnimationPlayer.translateY(this, getHeight(), animatorListener);
        }
    }

    public void show(Animator.AnimatorListener animatorListener) {
        if (mIsHidden) {
            mIsHidden = false;
            AnimationPlayer.translateY(this, GeneralUtils.dpToPx(0), animatorListener);
        }
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public interface HamalTickerCustomViewListener {
        void onHamalTickerFetchError();

        void onFetchedHamalTickerItems();

        void onHamalTickerItemClicked(HamalTickerItem hamalTickerItem);
    }
}
