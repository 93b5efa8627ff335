/*
 * Builds the general error dialog: the shared error layout with the general error icon, title and
 * message, a restart-labelled positive button and a close-labelled negative button.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.solledex.R;
import com.solledex.ui.dialogs.DialogBuilder.OnNegativeClicked;
import com.solledex.ui.dialogs.DialogBuilder.OnPositiveClicked;

class GeneralErrorDialog {

    static Dialog create(Context context, OnPositiveClicked positiveListener, OnNegativeClicked negativeListener) {
        // cancelable(true) runs before the negative button exists, so the builder installs no
        // cancel listener and cancelling does not reach negativeListener.
        DialogBuilder builder = DialogBuilder
                .with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.dialog_error)
                .addImage(R.id.error_dialog_centered_img, R.drawable.error_icon_general)
                .cancelable(true);

        builder.addTitle(R.id.error_dialog_title, R.string.error_title);
        builder.addBody(R.id.error_dialog_body, R.string.error_general);
        // Each wrapper dismisses the dialog before calling the caller's listener, so a null
        // listener still closes it and the listener receives an already dismissed dialog.
        builder.addPositiveButton(R.id.dialog_footer_positive_button, R.string.appmatrix_restart)
                .addListener(new OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog);
                        }
                    }
                });
        builder.addNegativeButton(R.id.dialog_footer_negative_button, R.string.appmatrix_close)
                .addListener(new OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog);
                        }
                    }
                });

        // create() applies the texts, image and buttons; the dialog is not shown until the caller
        // calls show().
        return builder.create();
    }
}
