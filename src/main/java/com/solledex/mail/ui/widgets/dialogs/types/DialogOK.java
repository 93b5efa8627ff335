package com.solledex.mail.ui.widgets.dialogs.types;

import android.content.Context;

import com.solledex.mail.ui.widgets.dialogs.BaseDialog;

/**
 * A message with an OK button.
 */
public class DialogOK extends BaseDialog {

    public DialogOK(Context context) {
        super(context);
    }

    @Override
    protected boolean hasCancelButton() {
        return false;
    }
}
