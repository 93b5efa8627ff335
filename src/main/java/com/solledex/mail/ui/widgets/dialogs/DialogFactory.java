package com.solledex.mail.ui.widgets.dialogs;

import android.content.Context;

import com.solledex.mail.ui.widgets.dialogs.types.DialogNoAppCompatible;
import com.solledex.mail.ui.widgets.dialogs.types.DialogOK;
import com.solledex.mail.ui.widgets.dialogs.types.DialogOkCancel;

/**
 * Makes the mail screens' dialogs by kind name: "dialog_ok" (a message and OK),
 * "dialog_ok_cancel" (a question with OK and cancel) and "dialog_no_compatible_app" (no app can
 * open a file).
 */
public class DialogFactory {

    public static final String TYPE_OK = "dialog_ok";
    public static final String TYPE_OK_CANCEL = "dialog_ok_cancel";
    public static final String TYPE_NO_COMPATIBLE_APP = "dialog_no_compatible_app";

    private final Context mContext;

    public DialogFactory(Context context) {
        mContext = context;
    }

    /** A new dialog of the named kind; an unknown name throws IllegalArgumentException. */
    public BaseDialog getType(String type) {
        switch (type) {
            case TYPE_OK:
                return new DialogOK(mContext);
            case TYPE_OK_CANCEL:
                return new DialogOkCancel(mContext);
            case TYPE_NO_COMPATIBLE_APP:
                return new DialogNoAppCompatible(mContext);
            default:
                throw new IllegalArgumentException("Unknown dialog type: " + type);
        }
    }
}
