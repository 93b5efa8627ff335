/*
 * Builds a dialog that cannot be cancelled and whose one button restarts the app through the
 * hosting BaseWallaActivity.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.solledex.R;
import com.solledex.ui.base.BaseWallaActivity;

class RestartRequiredDialog {

    static Dialog create(final Context context) {

        // cancelable(false) leaves the restart button as the only way out of the dialog.
        DialogBuilder builder = DialogBuilder
                .with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.dialog_ok)
                .cancelable(false);

        //set body
        builder.addBody(R.id.ok_cancel_dialog_body, R.string.dialog_restart_required_body);

        //set button
        builder
                .addPositiveButton(R.id.dialog_footer_positive_button, R.string.dialog_restart_required_button)
                .addColor(R.color.green_button)
                .addListener(new DialogBuilder.OnPositiveClicked() {
                    // The context must be a BaseWallaActivity, or the cast throws
                    // ClassCastException when the button is clicked.
                    @Override
                    public void onClick(Dialog dailog) {
                        ((BaseWallaActivity)context).restartApplication();
                    }
                });

        return builder.create();
    }
}
