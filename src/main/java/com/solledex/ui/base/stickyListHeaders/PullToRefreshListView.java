package com.solledex.ui.base.stickyListHeaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that refreshes when pulled down from its top: past the threshold a spinner shows at
 * the top and the refresh listener runs, until finishRefreshing.
 */
public class PullToRefreshListView extends ListView {

    /** How far (dp) the list must be pulled down from its top to refresh. */
    private static final int PULL_THRESHOLD_DP = 80;

    /** Hears a pull past the threshold. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshListView list);
    }

    private OnRefreshListener mRefreshListener;
    private FrameLayout mRefreshHeader;
    private ProgressBar mSpinner;
    private boolean mIsRefreshing;
    private float mDownY = -1;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(View.GONE);
        mRefreshHeader.addView(mSpinner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addHeaderView(mRefreshHeader, null, false);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Ends the refresh the pull started: the spinner goes and the list can be pulled again. */
    public void finishRefreshing() {
        mIsRefreshing = false;
        mSpinner.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && isAtTop()) {
                    mDownY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && isAtTop() && event.getY() - mDownY > threshold && !mIsRefreshing) {
                    mIsRefreshing = true;
                    mSpinner.setVisibility(View.VISIBLE);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
