/*
 * Builds a cancelable confirmation dialog that passes the OK press on to the caller only after a
 * checkbox has been ticked. Tapping the body text opens a link in a viewer, tapping the label text
 * toggles the box, and an unticked OK marks the box with an error that clears once it is ticked.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.utils.Consts;

class WriteUsConfirmDialog {

    static Dialog create(Context context, final DialogBuilder.OnPositiveClicked onPositiveClicked) {
        DialogBuilder builder = DialogBuilder.with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.dialog_support_confirm)
                .cancelable(true);

        builder.addBody(R.id.support_confirm_clickable_text, R.string.support_must_confirmed)
                .addListener(new DialogBuilder.OnBodyClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Opens the Consts URL with ACTION_VIEW through the outer context, leaving
                        // the dialog itself open.
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Consts.WALLA_REDMAIL_DESCLAIMER));
                        context.startActivity(intent);
                    }
                });

        builder.addPositiveButton(R.id.dialog_footer_positive_button, R.string.ok)
                .addColor(R.color.green_button)
                .addListener(new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
	                    final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.support_confirm_checkbox);

	                    // The caller's handler runs only when the box is ticked and must be
	                    // non-null then; this listener never dismisses the dialog itself. An empty
	                    // error string shows the error marker with no message text.
	                    if (checkbox.isChecked()) onPositiveClicked.onClick(dialog);
	                    else checkbox.setError("");
                    }
                });

        builder.addNegativeButton(R.id.dialog_footer_negative_button, R.string.cancel)
                .addListener(new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        final Dialog dialog = builder.create();

        initDialogLogic(dialog);

        return dialog;
    }

    private static void initDialogLogic(Dialog dialog) {

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.support_confirm_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting null removes the marker; unticking does not bring it back until OK is
                // pressed again.
                if (isChecked) checkBox.setError(null);
            }
        });

        TextView text = (TextView) dialog.findViewById(R.id.support_confirm_text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes taps on the text behave like taps on the checkbox, including clearing the
                // error when the toggle ticks it.
                checkBox.toggle();
            }
        });
    }
}
