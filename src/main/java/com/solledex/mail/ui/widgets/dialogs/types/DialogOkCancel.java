package com.solledex.mail.ui.widgets.dialogs.types;

import android.content.Context;

import com.solledex.mail.ui.widgets.dialogs.BaseDialog;

/**
 * A question with OK and cancel buttons.
 */
public class DialogOkCancel extends BaseDialog {

    public DialogOkCancel(Context context) {
        super(context);
    }

    @Override
    protected boolean hasCancelButton() {
        return true;
    }
}
