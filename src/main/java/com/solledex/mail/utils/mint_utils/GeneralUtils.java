/*
 * Static helpers for device and environment queries: network state, screen size and density,
 * tablet detection, asset reading, a device identifier, the current process name and the
 * night-mode setting. It also builds ad unit names from a settings prefix.
 */
package com.solledex.mail.utils.mint_utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.solledex.mail.utils.WallaMailSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GeneralUtils {

    /**
     * These hold the same values as AppCompatDelegate's MODE_NIGHT constants, so they can be
     * compared with getDarkModeState.
     */
    public static int MODE_NIGHT_UNSPECIFIED = -100;
    public static int MODE_NIGHT_AUTO_BATTERY = 3;
    public static int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static int MODE_NIGHT_YES = 2;
    public static int MODE_NIGHT_NO = 1;

    /**
     * check if there is internet connection
     */
    public static boolean isNetworkAvail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Uses the system display density and truncates the result: 10 dp at density 2.625 gives
     * 26.25, returned as 26.
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Only the xlarge size class counts, so a large screen layout is not treated as a tablet.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Returns the prefix from settings followed by the name, with a null name treated as empty. If
     * the prefix setting is absent, the result is just the name.
     */
    public static String getFullAdUnit(Context context, String dartName){
        String dArt = dartName == null ? "" : dartName;
        return String.format("%s%s",
                WallaMailSettings.getInstance(context).getSettingString(WallaMailSettings.DEF_KEY__BASE_MEDIA_ZONE_AD_UNIT),
                dArt);
    }

    public static Point getScreenDimensions(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Decodes the asset as UTF-8. An IOException is printed and yields null, which callers must
     * handle.
     */
    public static String loadFileStringFromAssets(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Falls back from ANDROID_ID to Build.SERIAL to a model-based string, then cuts the result to
     * at most 25 characters.
     */
    public static String getUniqueDeviceID(Context context) {
        String uid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (uid == null || uid.length() == 0) uid = Build.SERIAL;
        if (uid == null || uid.length() == 0) uid = "nouid_" + Build.MODEL;

        if (uid.length() > 25) {
            return uid.substring(0, 25);
        }
        return uid;
    }

    /**
     * Finds this process by its pid in the running-process list. Returns null if the service, the
     * list or a match is missing.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null)
            return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static int getDarkModeState() {
        return AppCompatDelegate.getDefaultNightMode();
    }

}
