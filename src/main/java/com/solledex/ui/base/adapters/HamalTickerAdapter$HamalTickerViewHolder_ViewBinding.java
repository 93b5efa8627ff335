/*
 * Binds and releases the two TextViews of a HamalTickerAdapter.HamalTickerViewHolder: the
 * constructor looks them up by ID in the source view and assigns them to the holder's fields, and
 * unbind sets them back to null.
 */
package com.solledex.ui.base.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class HamalTickerAdapter$HamalTickerViewHolder_ViewBinding implements Unbinder {
  private HamalTickerAdapter.HamalTickerViewHolder target;

  @UiThread
  public HamalTickerAdapter$HamalTickerViewHolder_ViewBinding(HamalTickerAdapter.HamalTickerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing or the view is not a TextView, so a layout
    // lacking either view fails at bind time.
    target.hamalTickerTime = Utils.findRequiredViewAsType(source, R.id.hamal_ticker_time, "field 'hamalTickerTime'", TextView.class);
    target.hamalTickeTitle = Utils.findRequiredViewAsType(source, R.id.hamal_ticker_title, "field 'hamalTickeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HamalTickerAdapter.HamalTickerViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hamalTickerTime = null;
    target.hamalTickeTitle = null;
  }
}
