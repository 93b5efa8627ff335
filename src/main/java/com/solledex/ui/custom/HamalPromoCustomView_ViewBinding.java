/*
 * Finds the required download TextView in the source view by its id and stores it in the promo
 * view's package-private field. unbind() clears that field and drops the target. The one-argument
 * constructor searches the promo view itself.
 */
package com.solledex.ui.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class HamalPromoCustomView_ViewBinding implements Unbinder {
    private HamalPromoCustomView target;

    public HamalPromoCustomView_ViewBinding(HamalPromoCustomView target) {
        this(target, target);
    }

    public HamalPromoCustomView_ViewBinding(HamalPromoCustomView target, View source) {
        this.target = target;

        target.hamalDownloadText = Utils.findRequiredViewAsType(source, R.id.hamal_promo_download_text, "field 'hamalDownloadText'", TextView.class);
    }

    @Override
    public void unbind() {
        HamalPromoCustomView target = this.target;
        // A second unbind() finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hamalDownloadText = null;
    }
}
