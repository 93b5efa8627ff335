package com.solledex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.solledex.pikudaoref.ui.activities.PikudAorefChooserActivity;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudhaoref.ui.activities.onboarding.PikudAorefOnBoardingDialog;
import com.solledex.ui.popups.SettingsDialog;

/**
 * Opens the screens the older screens lead to outside their own flow: the Pikud Aoref (Home Front
 * Command) alerts module's screens, the app's settings and the device's notification settings.
 */
public class Nav {

    private Nav() {
    }

    /**
     * The alerts module's settings: which alerts and their sound.
     */
    public static void openPikudAorefActivity(Activity activity) {
        com.solledex.pikudhaoref.utils.Nav.openPikudAorefNotificationsActivity(activity);
    }

    /**
     * The alerts module's onboarding, shown as a dialog over the activity.
     */
    public static void openPikudAorefOnBoarding(AppCompatActivity activity) {
        new PikudAorefOnBoardingDialog().show(activity.getSupportFragmentManager());
    }

    /**
     * From an app link: the main screen with the alerts module's area chooser over it, so leaving
     * the chooser lands on the main screen. The chooser searches areas with autoCompleteUrl (a URL
     * template with a %s for the typed text); an empty one leaves the module's own.
     */
    public static void openPikudAorefChooserActivityFromScheme(Context context, Intent mainScreenIntent, String autoCompleteUrl) {
        PikudAorefModule module = PikudAorefModule.getInstance();
        if (!TextUtils.isEmpty(autoCompleteUrl)
                && !autoCompleteUrl.equals(module.getInternal().getPikudAutoCompleteUrl())) {
            PikudAorefModule.init(context, module.getInternal().getDependencies(), () -> autoCompleteUrl);
        }
        Intent chooserIntent = new Intent(context, PikudAorefChooserActivity.class);
        context.startActivities(new Intent[]{mainScreenIntent, chooserIntent});
    }

    /**
     * The device's notification settings of this app (its app details below API 26); the activity
     * gets requestCode back in onActivityResult when the user returns.
     */
    public static void openDeviceNotificationSettingsForResult(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The app's own settings screen, where the notification topics are chosen; the activity gets
     * requestCode back in onActivityResult when the user returns.
     */
    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SettingsDialog.class), requestCode);
    }
}
