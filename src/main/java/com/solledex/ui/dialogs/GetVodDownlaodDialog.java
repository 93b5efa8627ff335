package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solledex.R;

/**
 * Popup anchored to a view that offers to download the VOD app from the market
 */
public class GetVodDownlaodDialog
{
    /**
     * view must already be laid out, because its screen position decides where the popup appears.
     */
    static Dialog create(final Context context, View view) {
        DialogBuilder builder = DialogBuilder
                .with(context, R.style.popupDialogWithNoDimmingTheme, R.layout.vod_popup)
                .cancelable(true);

        builder.addPositiveButton(R.id.download_btn, R.string.appmatrix_download)
                .addListener(new DialogBuilder.OnPositiveClicked() {

                    @Override
                    public void onClick(Dialog dialog) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.mintmark.WallaVOD"));
                        // The dialog is not dismissed here; only a back press or an outside touch
                        // closes it.
                        context.startActivity(intent);
                    }
                });

        final Dialog dialog = builder.create();

        setCustomLayoutParams(dialog,view);
        return dialog;
    }

    private static void setCustomLayoutParams(Dialog dialog, View view)
    {
        /** get the view's coordinates on the screen **/
        int [] loc = new int[2];
        view.getLocationOnScreen(loc);

        /** the view bounds (x, y right, bottom) **/
        Rect viewRect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(),loc[1] + view.getHeight());

        /** get the window's parameters **/
        WindowManager.LayoutParams windowParams =  dialog.getWindow().getAttributes();
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left. For example, a
        // view at (120, 600) gives x = 120.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;

        /**  set the window's x/y coordinates **/
        int x = viewRect.left;
        int y = viewRect.bottom;
        windowParams.x = x;
        windowParams.y = y;

        /**  update the windows's parameters **/
        dialog.getWindow().setAttributes(windowParams);
    }
}
