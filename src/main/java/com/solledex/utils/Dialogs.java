/*
 * Builds one theme-choice dialog lazily and caches it in mThemeDialog, so later calls return the
 * same instance and ignore their context and dismiss listener. Two text buttons and two image
 * buttons switch ThemeDisplay to black or white and then dismiss the dialog, while the close
 * button only dismisses it.
 */
package com.solledex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;

public class Dialogs {

    /**
     * The dismiss listener is attached only on the first build, and passing null leaves none. The
     * cached dialog keeps the context it was first built with.
     */
    public Dialog getThemeDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        if (null == mThemeDialog) {
            mThemeDialog = new Dialog(context, R.style.WallaAppCompatTheme_Dialog_Translucent);
            mThemeDialog.setContentView(R.layout.theme_dialog);
            mThemeDialog.setCancelable(true);
            // The back key cancels the dialog, but a tap outside it does not.
            mThemeDialog.setCanceledOnTouchOutside(false);
            if (null != onDismiss) {
                mThemeDialog.setOnDismissListener(onDismiss);
            }
            // Fonts is a singleton that loads its typefaces from assets on first use, so this
            // context matters only if no instance exists yet.
            Fonts fonts = Fonts.getInstance(context);

            /* close button */
            ImageButton closeBtn = (ImageButton) mThemeDialog.findViewById(R.id.theme_close_btn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThemeDialog.dismiss();
                }
            });

            TextView topText = (TextView) mThemeDialog.findViewById(R.id.theme_top_text);
            topText.setTypeface(fonts.mAlmonBold);

            TextView bottomText = (TextView) mThemeDialog.findViewById(R.id.theme_bottom_text);
            bottomText.setTypeface(fonts.mAlmoniRegular);

            /* black button */
            Button blackBtn = (Button) mThemeDialog.findViewById(R.id.theme_btn_black);
            blackBtn.setTypeface(fonts.mAlmoniRegular);
            blackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The theme changes before the dismiss, so a dismiss listener already sees the
                    // new theme.
                    ThemeDisplay.getInstance().setBlackTheme();

                    mThemeDialog.dismiss();
                }
            });

            ImageButton blackImageBtn = (ImageButton) mThemeDialog.findViewById(R.id.theme_image_btn_black);
            blackImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeDisplay.getInstance().setBlackTheme();

                    mThemeDialog.dismiss();
                }
            });

            /* white button */
            Button whiteBtn = (Button) mThemeDialog.findViewById(R.id.theme_btn_white);
            whiteBtn.setTypeface(fonts.mAlmoniRegular);
            whiteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeDisplay.getInstance().setWhiteTheme();

                    mThemeDialog.dismiss();
                }
            });

            ImageButton whiteImageBtn = (ImageButton) mThemeDialog.findViewById(R.id.theme_image_btn_white);
            whiteImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeDisplay.getInstance().setWhiteTheme();

                    mThemeDialog.dismiss();
                }
            });
        }

        return mThemeDialog;
    }

    /**
     * Null until the first getThemeDialog call and never cleared in this class, so that one dialog
     * is reused.
     */
    private Dialog mThemeDialog = null;
}
