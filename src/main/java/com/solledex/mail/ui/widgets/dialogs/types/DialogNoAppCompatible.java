package com.solledex.mail.ui.widgets.dialogs.types;

import android.content.Context;

import com.solledex.mail.R;

import java.io.File;

/**
 * Tells that no app on the device can open a file (an attachment), naming the file, with an OK
 * button.
 */
public class DialogNoAppCompatible extends DialogOK {

    public DialogNoAppCompatible(Context context) {
        super(context);
    }

    /** Shows the message for the file at filePath, e.g. "/x/report.pdf" names "report.pdf". */
    public void showDialog(String filePath) {
        String fileName = new File(filePath).getName();
        showDialogWithDefaultAnimationWithoutCallback(mContext.getString(R.string.mail_no_compatible_app, fileName));
    }
}
