/* Stand-in for timehop's sticky-headers StickyRecyclerHeadersAdapter on androidx RecyclerView (the served 0.4.3 is built on the support RecyclerView): what a list adapter tells the decoration about its section headers. Items with the same header id form one section; a negative id means the item has no header. */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
