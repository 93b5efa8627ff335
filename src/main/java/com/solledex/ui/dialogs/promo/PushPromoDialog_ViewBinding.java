/*
 * Connects the four view fields of PushPromoDialog to views found in its window decor view and
 * nulls them on unbind.
 */
package com.solledex.ui.dialogs.promo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class PushPromoDialog_ViewBinding implements Unbinder {
  private PushPromoDialog target;

  @UiThread
  public PushPromoDialog_ViewBinding(PushPromoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushPromoDialog_ViewBinding(PushPromoDialog target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the given type; the quoted field name labels
    // the failure when it is absent.
    target.pushPromoLayout = Utils.findRequiredViewAsType(source, R.id.pushPromoLayout, "field 'pushPromoLayout'", ConstraintLayout.class);
    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'dismissBtn'", ImageButton.class);
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.contentTxtVw = Utils.findRequiredViewAsType(source, R.id.contentTxtVw, "field 'contentTxtVw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushPromoDialog target = this.target;
    // Unbinding twice throws; BasePromoDialog.dismiss catches that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields so this binding cannot clear them a second
    // time.
    this.target = null;

    target.pushPromoLayout = null;
    target.dismissBtn = null;
    target.titleTxtVw = null;
    target.contentTxtVw = null;
  }
}
