/*
 * Holder for a divider row that binds no data and only wraps the given view.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparatorViewHolder extends RecyclerView.ViewHolder {
    public SeparatorViewHolder(View itemView) {
        super(itemView);
    }
}
