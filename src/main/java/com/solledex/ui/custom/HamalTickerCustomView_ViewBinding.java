/*
 * Finds the required RecyclerView in the source view by its id and stores it in the ticker's
 * package-private field. unbind() clears that field and drops the target. The one-argument
 * constructor searches the ticker itself.
 */
package com.solledex.ui.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class HamalTickerCustomView_ViewBinding implements Unbinder {
    private HamalTickerCustomView target;

    public HamalTickerCustomView_ViewBinding(HamalTickerCustomView target) {
        this(target, target);
    }

    public HamalTickerCustomView_ViewBinding(HamalTickerCustomView target, View source) {
        this.target = target;

        target.hamalTickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.hamal_ticker_recycler_view, "field 'hamalTickerRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HamalTickerCustomView target = this.target;
        // A second unbind() finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hamalTickerRecyclerView = null;
    }
}
