/*
 * A RecyclerView that swaps visibility with a separate empty view depending on the adapter's item
 * count. setAdapter moves a shared data observer from the old adapter to the new one. setEmptyView
 * supplies the view and an optional listener, which is told whenever a change leaves the list
 * empty.
 */
package com.solledex.mail.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleEmptyView extends RecyclerView {

    private EmptyViewEvent listener;

    public interface EmptyViewEvent {
        void onEmptyView();
    }


    private View emptyView;

    public RecycleEmptyView(Context context) {
        super(context);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only onChanged is overridden, so only whole-data-set notifications re-check the count. When
     * the adapter is empty, the list goes GONE and emptyView shows; otherwise the reverse. Nothing
     * happens until both an adapter and emptyView are set.
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    RecycleEmptyView.this.setVisibility(View.GONE);
                    if (listener!= null){
                        listener.onEmptyView();
                    }

                } else {
                    emptyView.setVisibility(View.GONE);
                    RecycleEmptyView.this.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the previous adapter first stops its later changes from toggling
        // visibility.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
    }

    /**
     * Neither overload re-checks the adapter, so visibility changes only on the next onChanged.
     */
    public void setEmptyView(View emptyView, EmptyViewEvent listener) {
        this.listener = listener;
        this.emptyView = emptyView;
    }

    /**
     * Any listener set earlier stays in place.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}
