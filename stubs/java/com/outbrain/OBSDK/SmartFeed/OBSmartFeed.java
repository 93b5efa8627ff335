/* Stand-in for the Outbrain SDK's OBSmartFeed (not served): a smart feed with no content, so it adds no rows to the adapter that hosts it. */
package com.outbrain.OBSDK.SmartFeed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class OBSmartFeed {

    public int getSmartFeedItemCount() {
        return 0;
    }

    /** Never asked for a row, as it has none; answers no view type. */
    public int getItemViewType(int position, int hostItemCount) {
        return RecyclerView.INVALID_TYPE;
    }

    /** Has no rows to create; the host falls back to its own holder. */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int hostItemCount) {
    }
}
