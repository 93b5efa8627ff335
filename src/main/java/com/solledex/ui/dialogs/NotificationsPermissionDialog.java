package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.solledex.R;

/**
 * Tells the user that the app's notifications are turned off on the device (shown when they turn
 * notifications on in the settings screen): Settings opens the device's notification settings of
 * this app (its app details below API 26), Close only dismisses.
 */
class NotificationsPermissionDialog {

    static Dialog create(final Context context) {
        DialogBuilder builder = DialogBuilder
                .with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.dialog_error)
                .cancelable(true);

        builder.addTitle(R.id.error_dialog_title, R.string.notifications_permission_title);
        builder.addBody(R.id.error_dialog_body, R.string.notifications_permission_body);
        builder.addPositiveButton(R.id.dialog_footer_positive_button, R.string.notifications_permission_settings)
                .addColor(R.color.green_button)
                .addListener(new DialogBuilder.OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        context.startActivity(deviceNotificationSettings(context));
                    }
                });
        builder.addNegativeButton(R.id.dialog_footer_negative_button, R.string.appmatrix_close)
                .addListener(new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    private static Intent deviceNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
