package com.solledex.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solledex.R;
import com.solledex.WallaApplication;

import java.util.ArrayList;
import java.util.Date;

/**
 * Include this class to your application and call onStart method
 * Show the popup by calling showRateDialogIfNeeded method
 */
public class RateThisApp {

    private static final String TAG = RateThisApp.class.getSimpleName();
    /**
     * APPLICATION LEVEL CONSTANTS
     */

    public static final int INSTALL_DAYS = 7; // Min number of days
    public static final int LAUNCH_TIMES = 10; // Min number of launches
    public static final boolean DEBUG = false;

    /**
     * SHARED PREFERENCES CONSTANTS
     **/

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";


    /**
     * MEMORY VARIABLES
     **/

    private static Date mInstallDate = new Date();
    private static int mLaunchTimes = 0;
    private static boolean mOptOut = false;

    /**
     * Call this directly from your focused Activity onStart method
     */
    public static void onStart(Context mContext) {
        // Get saved values
        Long dateFirstLaunch = WallaApplication.getInstance().getSharedPrefs().getPrefLong(KEY_INSTALL_DATE, 0L);
        // If it's the first launch, save the date in shared preferences
        if (dateFirstLaunch == 0) {
            // Zero is the default when nothing is stored, so the install date is written only on
            // the first call and kept across later launches.
            Date now = new Date();
            WallaApplication.getInstance().getSharedPrefs().setPrefLong(KEY_INSTALL_DATE, now.getTime() );
            log("First install: " + now.toString());

        }
        // Increment launch counter
        int launchTimes = WallaApplication.getInstance().getSharedPrefs().getPrefInt(KEY_LAUNCH_TIMES, 0) + 1;
        // The counter grows on every onStart call, so it counts calls to onStart rather than
        // process starts.
        WallaApplication.getInstance().getSharedPrefs().setPrefInt(KEY_LAUNCH_TIMES, launchTimes);
        log("Launch times; " + launchTimes);

        // Save new values in memory
        mInstallDate = new Date(WallaApplication.getInstance().getSharedPrefs().getPrefLong(KEY_INSTALL_DATE, 0L));
        // The in-memory copies are what shouldShowRateDialog reads, so they are reloaded from
        // preferences after the writes above.
        mLaunchTimes = WallaApplication.getInstance().getSharedPrefs().getPrefInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = WallaApplication.getInstance().getSharedPrefs().getPrefBoolean(KEY_OPT_OUT, false);

        printStatus(mContext);

    }

    /**
     * Call onStart first. Until then the fields hold their initial values: zero launches and an
     * install date equal to when the class was loaded.
     */
    public static void showRateDialogIfNeeded(final Context mContext) {
        if (shouldShowRateDialog()) {
            showRateDialog(mContext);
        }
    }

    /**
     * Check whether the rate dialog should be shown or not.
     * Only the values in memory will be checked; use onStart first.
     */
    private static boolean shouldShowRateDialog() {
        if (mOptOut) {
            return false;
        } else {
            // Either condition is enough, whichever comes first. Opt-out overrides both.
            if (mLaunchTimes >= LAUNCH_TIMES) {
                return true;
            }
            // 7 * 24 * 60 * 60 = 604,800 as an int, and the trailing 1000L makes the result
            // 604,800,000 ms as a long.
            long threshold = INSTALL_DAYS * 24 * 60 * 60 * 1000L;	// msec
            if ( new Date().getTime() - mInstallDate.getTime() >= threshold) {
                return true;
            }
            return false;
        }
    }

    /**
     * Displays the dialog;
     * Redirects the user to the google play page for your application
     */
    @SuppressWarnings("deprecation")
    public static void showRateDialog(final Context mContext) {
        // This theme constant is deprecated, which is why the annotation above is there.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.rta_dialog_title);
        builder.setMessage(R.string.rta_dialog_message);
        builder.setIcon(R.drawable.icon);
        builder.setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both accepting and refusing set opt-out, so the dialog is not offered again
                // after either choice.
                setPlayIntent(mContext);
                setOptOut(mContext, true);
            }
        });
        builder.setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel and back-press clear the counters instead of opting out, so the next
                // onStart starts a new 7-day or 10-launch wait.
                clearSharedPreferences(mContext);
            }
        });
        builder.setNegativeButton(R.string.rta_dialog_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setOptOut(mContext, true);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSharedPreferences(mContext);
            }
        });
        builder.create().show();
    }


    /**
     * Redirects the user to the app page on google play.
     */
    public static void setPlayIntent(Context mContext) {
        String url = "market://details?id=" + mContext.getPackageName();
        // The market scheme opens the store app. If no activity handles it, the web store page is
        // opened instead.
        try {
            // Try market protocol
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {  // Otherwise, web URL
            url = "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Clear data in shared preferences
     */
    private static void clearSharedPreferences(Context mContext) {
        // Only the install date and launch count are removed. Removing the date lets the next
        // onStart record a fresh one.
        ArrayList<String> list = new ArrayList<String>();
        list.add(KEY_INSTALL_DATE);
        list.add(KEY_LAUNCH_TIMES);
        WallaApplication.getInstance().getSharedPrefs().removePref(list);
        mLaunchTimes = 0;
        mLaunchTimes = 0;
        mOptOut = false;
    }

    /**
     * Set opt out value
     */
    private static void setOptOut(Context mContext, boolean optOut) {
        WallaApplication.getInstance().getSharedPrefs().setPrefBoolean(KEY_OPT_OUT, optOut);
        mOptOut = true;
    }

    /**
     * Print in LogCat the status of the preferences
     */
    private static void printStatus(Context mContext) {
        // Every line goes through log, which discards its message.
        log("*** RateThisApp Status ***");
        log("Install Date: " + new Date( WallaApplication.getInstance().getSharedPrefs().getPrefLong(KEY_INSTALL_DATE, 0L) ));
        log("Launch Times: " + WallaApplication.getInstance().getSharedPrefs().getPrefInt(KEY_LAUNCH_TIMES, 0));
        log("Opt out: " + WallaApplication.getInstance().getSharedPrefs().getPrefBoolean(KEY_OPT_OUT, false));
    }

    /**
     * Logging hook; currently does nothing.
     */
    private static void log(String message) {
    }

}
