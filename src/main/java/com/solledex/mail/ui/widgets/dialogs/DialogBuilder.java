package com.solledex.mail.ui.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solledex.mail.R;

/**
 * Builds the mail screens' message dialog (layout mail_dialog): a message, an OK button and,
 * when a cancel button is asked for, a cancel button. A button runs its callback, if any, and
 * closes the dialog; back closes it with no callback.
 */
public class DialogBuilder {

    /** Runs when OK is clicked; dialog is the dialog, view the button. */
    public interface Positive {
        void handleClick(DialogInterface dialog, View view);
    }

    /** Runs when cancel is clicked; dialog is the dialog, view the button. */
    public interface Negative {
        void handleClick(DialogInterface dialog, View view);
    }

    private final Context mContext;
    private String mMessage;
    private Positive mPositive;
    private Negative mNegative;
    private boolean mHasCancel;
    private int mAnimationStyle;

    public DialogBuilder(Context context) {
        mContext = context;
    }

    public DialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogBuilder setPositive(Positive positive) {
        mPositive = positive;
        return this;
    }

    public DialogBuilder setNegative(Negative negative) {
        mNegative = negative;
        return this;
    }

    /** Whether the dialog has a cancel button next to OK. */
    public DialogBuilder setHasCancel(boolean hasCancel) {
        mHasCancel = hasCancel;
        return this;
    }

    /** The window animation style (enter and exit animations); 0 keeps the platform's. */
    public DialogBuilder setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mail_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (mAnimationStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(mAnimationStyle);
        }

        TextView message = dialog.findViewById(R.id.mail_dialog_message);
        message.setText(mMessage);

        Button ok = dialog.findViewById(R.id.mail_dialog_ok);
        ok.setOnClickListener(view -> {
            dialog.dismiss();
            if (mPositive != null) {
                mPositive.handleClick(dialog, view);
            }
        });

        Button cancel = dialog.findViewById(R.id.mail_dialog_cancel);
        cancel.setVisibility(mHasCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (mNegative != null) {
                mNegative.handleClick(dialog, view);
            }
        });
        return dialog;
    }
}
