/*
 * Shows the personal push promo layout in the base promo dialog, with the dismiss button as its
 * only wired control.
 */
package com.solledex.ui.dialogs.promo;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solledex.R;

public class PersonalPushPromoDialog extends BasePromoDialog {

    /**
     * A zero duration makes the base class skip its timer, so this dialog stays until the dismiss
     * button or a cancel closes it.
     */
    private static final int SHOW_DURATION = 0;

    // region view binding
    @BindView(R.id.personalPushPromoLayout)
    public ConstraintLayout personalPushPromoLayout;

    @BindView(R.id.dismissBtn)
    public ImageButton dismissBtn;

    @BindView(R.id.titleTxtVw)
    public TextView titleTxtVw;

    @BindView(R.id.messageTxtVw)
    public TextView messageTxtVw;

    @BindView(R.id.footerTxtVw)
    public TextView footerTxtVw;
    // endregion

    public PersonalPushPromoDialog(Context context) {
        super(context, SHOW_DURATION);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_personal_push_promo;
    }

    @Override
    protected void init() {
        // super.init runs first so the window setup is done, and dismissBtn is already bound by
        // onCreate before init is called.
        super.init();
        handleButtons();
    }

    private void handleButtons() {
        dismissBtn.setOnClickListener(view -> {
            dismiss();
        });
    }
}
