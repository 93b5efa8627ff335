package com.lorlemex.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.lorlemex.shared.WallaAppSettings;
import com.solledex.core.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static helpers of the shared library: device and app facts, network state, ad unit names,
 * URL query parsing and null-safe JSON reads.
 */
public class GeneralUtils {

    /** True when a network is connected. */
    public static boolean isNetworkAvail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Uses the system display density and truncates, e.g. 3dp at density 1.5 gives 4px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** True for large and xlarge screen layouts. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The settings' ad unit base (base_media_zone_adunit) followed by the name, e.g. base
     * "/1234/app/" and "news/newsflash/" give "/1234/app/news/newsflash/". A null name gives the
     * base alone.
     */
    public static String getFullAdUnit(String name) {
        String base = WallaAppSettings.getInstance().getSettingString(WallaAppSettings.DEF_KEY__BASE_MEDIA_ZONE_ADUNIT);
        return (base == null ? "" : base) + (name == null ? "" : name);
    }

    /** The app's version name; "" when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * ANDROID_ID, else the build serial, else "nouid_" and the model; at most 25 characters.
     */
    public static String getUniqueDeviceID(Context context) {
        String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (uid == null || uid.length() == 0) uid = Build.SERIAL;
        if (uid == null || uid.length() == 0 || Build.UNKNOWN.equals(uid)) uid = "nouid_" + Build.MODEL;
        return uid.length() > 25 ? uid.substring(0, 25) : uid;
    }

    /**
     * The query parameters of a URL (or deep link) by name, values as they stand in the URL (not
     * decoded), e.g. "app://playvideo?itemId=5&live=1" gives {itemId=5, live=1}. A parameter
     * without "=" maps to ""; a URL without a query gives an empty map.
     */
    public static HashMap<String, String> paramsUrlSpliter(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return params;
        }
        String query = url.substring(queryStart + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** The whole asset file as UTF-8 text; null when it cannot be read. */
    public static String loadFileStringFromAssets(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * A debug device is one running a debuggable build of the app; those show the visual log.
     */
    public static boolean isDebugDevice(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The newest last known location of the enabled providers; null without a location permission
     * or when no provider knows one.
     */
    public static Location getLocation(Context context) {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ((!fine && !coarse) || locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The system status bar's height in pixels; 0 when the platform names none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The device's public IP address, or "" when it cannot be had; a network call, so not on the
     * main thread. Goes through the app's host-override setting like its other requests.
     */
    public static String getExternalIp() {
        return NetworkUtil.getExternalIp();
    }

    /** Manufacturer and model, e.g. "Samsung SM-G991B"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The mobile network operator's name; "" without a telephony service or operator. */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String name = manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The key's string, or the default when the object is null or the key is missing or null. */
    public static String getStringFromJSON(JSONObject json, String key, String defValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    /** The key's object, or the default when the object is null or the key holds no object. */
    public static JSONObject getJSONObjectFromJSON(JSONObject json, String key, JSONObject defValue) {
        if (json == null) {
            return defValue;
        }
        JSONObject value = json.optJSONObject(key);
        return value == null ? defValue : value;
    }

    /**
     * The key's boolean (a JSON boolean or the text "true"/"false"), or the default when the
     * object is null or the key holds neither.
     */
    public static boolean getBooleanFromJSON(JSONObject json, String key, boolean defValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optBoolean(key, defValue);
    }
}
