/*
 * Builds a dialog where the user picks a black or white theme through ThemeDisplay. Each choice is
 * offered both as a text button and as an image button with the same effect. Every choice and the
 * close button dismiss the dialog, which fires the optional dismiss listener.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;

public class SelectThemeDialog {

    static Dialog create(final Context context, DialogInterface.OnDismissListener lister) {
        final Dialog dialog = new Dialog(context, R.style.WallaAppCompatTheme_Dialog_Translucent);

        dialog.setContentView(R.layout.theme_dialog);
        dialog.setCancelable(true);
        // Back can cancel the dialog, but a tap outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        // The listener is optional. When given, it runs on every dismissal, including the close
        // button and both theme choices.
        if (lister != null) {
            dialog.setOnDismissListener(lister);
        }

        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.theme_close_btn);
        closeButton.setOnClickListener(view -> dialog.dismiss());

        ((TextView)dialog.findViewById(R.id.theme_top_text)).
                setTypeface(Fonts.getInstance(context).getmAlmonBold());

        ((TextView)dialog.findViewById(R.id.theme_bottom_text)).
            setTypeface(Fonts.getInstance(context).getmAlmoniRegular());


        Button btnBlack = (Button) dialog.findViewById(R.id.theme_btn_black);
        btnBlack.setTypeface(Fonts.getInstance(context).getmAlmoniRegular());
        // The theme is set before dismissing, so the dismiss listener already sees the new theme.
        btnBlack.setOnClickListener(view -> {
            ThemeDisplay.getInstance().setBlackTheme();
            dialog.dismiss();
        });
        ImageButton imageBtnBlack = (ImageButton) dialog.findViewById(R.id.theme_image_btn_black);
        imageBtnBlack.setOnClickListener(view -> {
            ThemeDisplay.getInstance().setBlackTheme();
            dialog.dismiss();
        });

        Button btnWhite = (Button) dialog.findViewById(R.id.theme_btn_white);
        btnWhite.setTypeface(Fonts.getInstance(context).getmAlmoniRegular());
        btnWhite.setOnClickListener(view -> {
            ThemeDisplay.getInstance().setWhiteTheme();
            dialog.dismiss();
        });
        ImageButton imageBtnWhite = (ImageButton) dialog.findViewById(R.id.theme_image_btn_white);
        imageBtnWhite.setOnClickListener(view -> {
            ThemeDisplay.getInstance().setWhiteTheme();
            dialog.dismiss();
        });

        return dialog;
    }
}
