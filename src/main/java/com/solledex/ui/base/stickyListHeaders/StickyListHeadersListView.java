package com.solledex.ui.base.stickyListHeaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh list whose rows are grouped under headers (StickyListHeadersAdapter): a
 * header is shown above the first row of each header id, and while headers are sticky the header
 * of the top row stays pinned at the top of the list. Header taps go to the header click listener.
 */
public class StickyListHeadersListView extends FrameLayout {

    /** A header was tapped; currentlySticky tells the pinned header from one inside the list. */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    private final PullToRefreshListView mList;
    private final FrameLayout mStickyContainer;
    private StickyListHeadersAdapter mAdapter;
    private OnHeaderClickListener mOnHeaderClickListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mAreHeadersSticky = true;
    private View mStickyHeader;
    private long mStickyHeaderId = Long.MIN_VALUE;
    private int mStickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mList = new PullToRefreshListView(context);
        mList.setId(View.generateViewId());
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStickyContainer = new FrameLayout(context);
        addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    /** The list inside, for pull-to-refresh and scrolling. */
    public PullToRefreshListView getWrappedList() {
        return mList;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyHeaderId = Long.MIN_VALUE;
        mStickyPosition = -1;
        mStickyContainer.removeAllViews();
        mStickyHeader = null;
        mList.setAdapter(adapter == null ? null : new HeadersAdapter(adapter));
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        if (!areHeadersSticky) {
            mStickyContainer.setVisibility(View.GONE);
        } else {
            updateStickyHeader(mList.getFirstVisiblePosition());
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The padding goes to the list, so its last rows can scroll above what covers the bottom.
        mList.setPadding(left, top, right, bottom);
        mList.setClipToPadding(false);
    }

    /** Pins the header of the row at the list's top, or hides the pin above the first header. */
    private void updateStickyHeader(int firstVisibleItem) {
        if (mAdapter == null || !mAreHeadersSticky) {
            return;
        }
        int position = firstVisibleItem - mList.getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getCount()) {
            mStickyContainer.setVisibility(View.GONE);
            return;
        }
        long headerId = mAdapter.getHeaderId(position);
        mStickyPosition = position;
        if (headerId != mStickyHeaderId || mStickyHeader == null) {
            mStickyHeaderId = headerId;
            View header = mAdapter.getHeaderView(position, mStickyHeader, mStickyContainer);
            if (header != mStickyHeader) {
                mStickyContainer.removeAllViews();
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                mStickyContainer.addView(header);
                mStickyHeader = header;
            }
            header.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, v, mStickyPosition, mStickyHeaderId, true);
                }
            });
        }
        mStickyContainer.setVisibility(View.VISIBLE);
    }

    /** The rows of the list: each row of the adapter, under its header when it starts a group. */
    private class HeadersAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mDelegate;

        HeadersAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mStickyHeaderId = Long.MIN_VALUE;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mDelegate.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        private boolean startsGroup(int position) {
            return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            if (convertView instanceof RowWrapper) {
                row = (LinearLayout) convertView;
                oldHeader = ((RowWrapper) row).header;
                oldItem = ((RowWrapper) row).item;
                row.removeAllViews();
            } else {
                row = new RowWrapper(parent.getContext());
            }
            RowWrapper wrapper = (RowWrapper) row;
            if (startsGroup(position)) {
                final View header = mDelegate.getHeaderView(position, oldHeader, row);
                detach(header);
                row.addView(header);
                wrapper.header = header;
                final long headerId = mDelegate.getHeaderId(position);
                header.setOnClickListener(v -> {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, position, headerId, false);
                    }
                });
            }
            View item = mDelegate.getView(position, oldItem, row);
            detach(item);
            row.addView(item);
            wrapper.item = item;
            return row;
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** A list row: the group's header (when it starts one) above the adapter's row view. */
    private static class RowWrapper extends LinearLayout {
        View header;
        View item;

        RowWrapper(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
    }
}
