/*
 * Connects the five view fields of PersonalPushPromoDialog to views in its window and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view; each
 * lookup requires a view with the given id and of the given type, and the quoted field name labels
 * the failure when it is absent.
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

public class PersonalPushPromoDialog_ViewBinding implements Unbinder {
  private PersonalPushPromoDialog target;

  @UiThread
  public PersonalPushPromoDialog_ViewBinding(PersonalPushPromoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPushPromoDialog_ViewBinding(PersonalPushPromoDialog target, View source) {
    this.target = target;

    target.personalPushPromoLayout = Utils.findRequiredViewAsType(source, R.id.personalPushPromoLayout, "field 'personalPushPromoLayout'", ConstraintLayout.class);
    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'dismissBtn'", ImageButton.class);
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.messageTxtVw = Utils.findRequiredViewAsType(source, R.id.messageTxtVw, "field 'messageTxtVw'", TextView.class);
    target.footerTxtVw = Utils.findRequiredViewAsType(source, R.id.footerTxtVw, "field 'footerTxtVw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPushPromoDialog target = this.target;
    // A second unbind throws; BasePromoDialog.dismiss catches exceptions from its unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before the fields are nulled.
    this.target = null;

    target.personalPushPromoLayout = null;
    target.dismissBtn = null;
    target.titleTxtVw = null;
    target.messageTxtVw = null;
    target.footerTxtVw = null;
  }
}
