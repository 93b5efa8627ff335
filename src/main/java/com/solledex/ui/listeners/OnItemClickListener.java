/*
 * A click callback carrying the clicked view and its position.
 */
package com.solledex.ui.listeners;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
