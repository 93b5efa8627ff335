/*
 * Static helpers around the shared WebView CookieManager that read the cookie string for a URL and
 * wipe all stored cookies.
 */
package com.solledex.mail.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebUtils {

    public static final String TAG = "WebUtils";


    /**
     * Returns null for a null URL instead of passing it to CookieManager.
     */
    public static String getCookies(String url) {
        if (url == null)
            return null;
        return CookieManager.getInstance().getCookie(url);
    }

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context)
    {
        // API 22 and later remove cookies asynchronously with no callback and then flush. Older
        // releases need CookieSyncManager started and synced around the synchronous removal.
        if (Build.VERSION.SDK_INT >= 22)
        {
            Log.d(TAG, "Using clearCookies code for API >=" + 22);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            Log.d(TAG, "Using clearCookies code for API <" + 22);
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager= CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
