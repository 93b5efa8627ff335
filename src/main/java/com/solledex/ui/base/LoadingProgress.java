/*
 * Builds, shows and returns a full-screen, cancelable loading dialog for an activity. Cancelling
 * the dialog forwards a back press to that activity.
 */
package com.solledex.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.solledex.R;

public class LoadingProgress {


    public static ProgressDialog createProgressDialog(final Activity mActivity) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.Dialog_Walla_Loader_FullScreen);
        try {
            // Showing can throw BadTokenException when the activity's window token is no longer
            // valid. The dialog is still configured and returned.
            dialog.show();
        }catch (WindowManager.BadTokenException e){

        }
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mActivity.onBackPressed();

            }
        });
        dialog.setContentView(R.layout.progress_dialog);
        return dialog;

    }

}
