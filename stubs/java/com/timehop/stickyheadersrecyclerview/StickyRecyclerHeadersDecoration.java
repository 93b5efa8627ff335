/* Stand-in for timehop's sticky-headers StickyRecyclerHeadersDecoration on androidx RecyclerView (the served 0.4.3 is built on the support RecyclerView): for a vertical list, leaves room above the first item of each section and draws the adapter's header view there; the header of the section at the top stays pinned to the top until the next section's header pushes it up. Header views are made once per header id and made again after the adapter's data changes (when the headers adapter is the list's RecyclerView.Adapter). */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, View> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter<?>) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headers.clear();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    headers.clear();
                }
            });
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        boolean pinnedDrawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            if (!pinnedDrawn) {
                // The topmost visible item's section header stays pinned at the top.
                pinnedDrawn = true;
                View header = getHeader(parent, position);
                int y = startsSection(position) ? Math.max(top, child.getTop() - header.getHeight()) : top;
                View next = nextSectionStart(parent, i + 1, adapter.getHeaderId(position));
                if (next != null) {
                    int nextPosition = parent.getChildAdapterPosition(next);
                    int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                    y = Math.min(y, nextHeaderTop - header.getHeight());
                }
                draw(canvas, parent, header, y);
            } else if (startsSection(position)) {
                View header = getHeader(parent, position);
                draw(canvas, parent, header, child.getTop() - header.getHeight());
            }
        }
    }

    private View nextSectionStart(RecyclerView parent, int fromChild, long currentId) {
        for (int i = fromChild; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsSection(position)
                    && adapter.getHeaderId(position) != currentId) {
                return child;
            }
        }
        return null;
    }

    private boolean hasHeader(int position) {
        return position >= 0 && position < adapter.getItemCount() && adapter.getHeaderId(position) >= 0;
    }

    private boolean startsSection(int position) {
        if (!hasHeader(position)) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = headers.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(headerId, header);
        }
        return header;
    }

    private static void draw(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
