/*
 * Extends ListAdapter so that each list position can also supply a header view and a header id.
 */
package com.solledex.ui.base.stickyListHeaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int i, View view, ViewGroup viewGroup);

    long getHeaderId(int i);
}
