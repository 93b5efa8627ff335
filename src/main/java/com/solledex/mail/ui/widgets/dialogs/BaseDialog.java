package com.solledex.mail.ui.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.solledex.mail.R;

/**
 * A message dialog of the mail screens (see {@link DialogFactory} for the kinds). Each show
 * replaces the dialog this object showed before; the default animation fades it in and out.
 */
public abstract class BaseDialog {

    /** The window animation of the showDialogWithDefaultAnimation... calls. */
    public static final int DEFAULT_ANIMATION = R.style.MailDialogAnimation;

    protected final Context mContext;
    private Dialog mDialog;

    protected BaseDialog(Context context) {
        mContext = context;
    }

    /** Whether this kind of dialog has a cancel button next to OK. */
    protected abstract boolean hasCancelButton();

    /** Shows message; OK runs positive. */
    public void showDialogWithDefaultAnimation(String message, DialogBuilder.Positive positive) {
        show(message, DEFAULT_ANIMATION, positive, null);
    }

    /** Shows message; OK runs positive, cancel (where the kind has one) runs negative. */
    public void showDialogWithDefaultAnimation(String message, DialogBuilder.Positive positive, DialogBuilder.Negative negative) {
        show(message, DEFAULT_ANIMATION, positive, negative);
    }

    /** Shows message; the buttons only close the dialog. */
    public void showDialogWithDefaultAnimationWithoutCallback(String message) {
        show(message, DEFAULT_ANIMATION, null, null);
    }

    /** Shows message with the given window animation style; OK runs positive, if any. */
    public void showDialog(String message, int animationStyle, DialogBuilder.Positive positive) {
        show(message, animationStyle, positive, null);
    }

    /** Closes the dialog if it is showing. */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    protected void show(String message, int animationStyle, DialogBuilder.Positive positive, DialogBuilder.Negative negative) {
        dismiss();
        mDialog = new DialogBuilder(mContext)
                .setMessage(message)
                .setHasCancel(hasCancelButton())
                .setPositive(positive)
                .setNegative(negative)
                .setAnimationStyle(animationStyle)
                .build();
        mDialog.show();
    }
}
