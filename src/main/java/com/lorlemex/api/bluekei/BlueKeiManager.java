/*
 * Wraps a MelsaLix client in a lazily created singleton and pushes key-value pairs about the app,
 * device and user actions to it. The constructor does its work only when the application's
 * mBluekeiOn flag is set: it picks a site ID and app name from the package name, reads the version
 * and carrier, then creates the client. Every public send method passes through send, which drops
 * the pair when no client exists. One method parses a user unique ID from a cookie string and
 * saves it in shared preferences, and another reads an ID from a content provider URI.
 */
package com.lorlemex.api.bluekei;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.melsalix.sdk.MelsaLix;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.shared.WallaSharedPreferences;

public class BlueKeiManager {

    private static final String TAG = BlueKeiManager.class.getSimpleName();
    private static final boolean PRINT_EVENTS = false;
    /**
     * Filled by getInstance on its first call and returned unchanged after that.
     */
    public static BlueKeiManager INSTANCE;
    /**
     * Stays null when the feature flag is off at construction, and send checks it before every
     * put.
     */
    private MelsaLix mBlueKei;
    private String mSiteId;
    private String mAppName;
    private String mAppVersion;
    private String mCarrier;
    /**
     * Shared preferences key used by both saveUniqueId and getUniqueId, so the static getter reads
     * back what the cookie parser stored.
     */
    private static String mUniqueIdKey = "sp_key_unqueid";

    private static final String SITE_ID_NEWS = "YOUR_NEWS_SITE_ID";
    private static final String NAME_NEWS = "portalnews";
    private static final String APP_NEWS = "com.solledex";

    private static final String SITE_ID_SPORTS = "YOUR_SPORTS_SITE_ID";
    private static final String NAME_SPORTS = "portalsports";
    private static final String APP_SPORTS =  "com.solledex.wallasports";

    private static final String SITE_ID_HAMAL = "YOUR_HAMAL_SITE_ID";
    private static final String NAME_HAMAL = "Hamal";
    private static final String APP_HAMAL =  "com.solledex.wallahamal";

    private static final String SITE_ID_VOD_HANDSET = "YOUR_VOD_SITE_ID";
    private static final String NAME_VOD_HANDSET = "portalvod";
    private static final String APP_VOD_HANDSET =  "com.mintmark.WallaVOD";


    // keys
    private static final String KEY_APP_NAME = "appname";
    private static final String KEY_APP_VERSION = "appversion";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_CARRIER = "mobile_carrier";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_VERTICAL = "vertical_name";
    private static final String KEY_CATEGORY = "category_name";
    private static final String KEY_CONTENT_TITLE = "content_title";
    private static final String KEY_WEATHER = "weather_city";
    private static final String KEY_PUSH = "push";
    private static final String KEY_PUSH_INTEREST = "push_interest";
    private static final String KEY_VIDEO_PLAY = "video_play";
    private static final String KEY_ITEM_SAVED = "saved";
    private static final String KEY_GENRE = "genre_name";


    private static final String KEY_ID = "";

    // formats
    private static final String FORMAT_VIDEO_PLAY = "";
    private static final String FORMAT_VIDEO_PLAY_VOD = "";
    private static final String FORMAT_ITEM_SAVED = "";

    private static final String YES = "yes";
    private static final String NO = "";


    /**
     * Returns the shared instance, creating it on first use.
     *
     * @param context the {@link Context}
     * @return {@link BlueKeiManager} instance
     */
    public static BlueKeiManager getInstance(Context context) {
        // Only the first caller's context is used. Later calls get the cached instance whatever
        // context they pass, so a change to mBluekeiOn after the first call has no effect.
        if (INSTANCE == null) {
            INSTANCE = new BlueKeiManager(context);
        }
        return INSTANCE;
    }

    private BlueKeiManager(Context context) {
        // When the flag is false every field stays null, so the instance exists but each send call
        // does nothing.
        if (BaseMintApplication.getInstance().mBluekeiOn) {

            setAppValues(context);

            this.mAppVersion = GeneralUtils.getAppVersion(context);
            // Lower-cased so the mobile_carrier value sent does not vary with the letter case the
            // carrier name comes in.
            this.mCarrier = (GeneralUtils.getCarrierName(context)).toLowerCase();

            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none, so the first getInstance call must come from a thread with a Looper, such as
            // the main thread.
            mBlueKei = MelsaLix.getInstance(
                    null,
                    context,
                    false,
                    PRINT_EVENTS,
                    mSiteId,
                    mAppVersion,
                    null,
                    new Handler(),
                    false);
        }
    }

    private void setAppValues(Context context) {
        String appNamePackage = context.getPackageName();
        // Maps the running package to its site ID and app name; for example,
        // com.solledex.wallasports gives portalsports. Any other package matches no case and
        // leaves mSiteId and mAppName null, so the client gets a null site ID and appname is sent
        // as null.
        switch (appNamePackage){
            case APP_NEWS:
                this.mSiteId = SITE_ID_NEWS;
                this.mAppName = NAME_NEWS;
                break;
            case APP_HAMAL:
                this.mSiteId = SITE_ID_HAMAL;
                this.mAppName = NAME_HAMAL;
                break;
            case APP_SPORTS:
                this.mSiteId = SITE_ID_SPORTS;
                this.mAppName = NAME_SPORTS;
                break;
            case APP_VOD_HANDSET:
                this.mSiteId = SITE_ID_VOD_HANDSET;
                this.mAppName = NAME_VOD_HANDSET;
                break;

        }
    }

    /** This method should be called after getInstance() */
    public void sendInitialValues() {
        // Sends appname, appversion, mobile_carrier and manufacturer in that order, using values
        // the constructor captured, except the device name, which is read at this point.
        sendAppName();
        sendAppVersion();
        sendCarrier();
        sendManufacturer();
    }

    private void sendAppName() {
        send(KEY_APP_NAME, mAppName);
    }

    private void sendAppVersion() {
        send(KEY_APP_VERSION, mAppVersion);
    }

    private void sendCarrier() {
        send(KEY_CARRIER, mCarrier);
    }

    private void sendManufacturer() {
        send(KEY_MANUFACTURER, GeneralUtils.getDeviceName());
    }

    /** send user login action */
    public void sendUserLogin(@Nullable boolean login) {
        // true sends YES and false sends NO under the login key, and sendPushOn uses the same
        // mapping.
        send(KEY_LOGIN, login ? YES : NO);
    }

    /** send vertical_name */
    public void sendVerticalName(@Nullable String verticalName) {
        send(KEY_VERTICAL, verticalName);
    }

    /** send category_name */
    public void sendCategoryName(@Nullable String categoryName) {
        send(KEY_CATEGORY, categoryName);
    }

    /** send weather_city name */
    public void sendWeatherCity(@Nullable String weatherCityName) {
        send(KEY_WEATHER, weatherCityName);
    }

    /**  send category_name, called from vod app */
    public void sendCategoryNameVod(@Nullable String category) {
        send(KEY_CATEGORY, category);
    }

    /**  send genre, called from vod app */
    public void sendGenreNameVod(@Nullable String genre_name) {
        send(KEY_GENRE, genre_name);
    }

    /**  send content_title, called from vod app */
    public void sendContentTitleVod(@Nullable String content_title) {
        send(KEY_CONTENT_TITLE, content_title);
    }

    /**
     * Send the id of the user uniquely & identifies him.
     * Called from News app.
     */
    public void sendUserUniqueIdNewsApp(@Nullable Context context, @Nullable String cookie) {
        // A null or empty cookie string sends and saves nothing.
        if (cookie != null && !cookie.isEmpty()) {
            try {

                // parse all cookies
                String[] arrStr = cookie.split(";");

                // Segments are checked in order, and only the first one containing KEY_ID is used.
                for (int i = 0; i < arrStr.length; i++) {
                    String cookies = arrStr[i];
                    if (cookies != null && cookies.contains(KEY_ID)) {
                        // Takes everything after the first '='. The segment " uid=abc" from "a=1;
                        // uid=abc" yields "abc", and a segment with no '=' gives indexOf -1, so
                        // the whole segment is kept.
                        String uniqueId = cookies.substring(cookies.indexOf("=") + 1);
                        send(KEY_ID, uniqueId);
                        // Saving does not depend on mBlueKei, so the ID is stored even when the
                        // client was never created.
                        saveUniqueId(context, uniqueId);
                        return;
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {

            }
        }
    }

    /**
     * Send the id of the user uniquely & identifies him.
     * Called from non-News app.
     */
    public void sendUserUniqueIdNonNewsApp(Context context) {
        // When the provider lookup returns null, nothing is sent.
        String uniqueId = getUniqueIdFromWallaNews(context);
        if (uniqueId != null) {
            send(KEY_ID, uniqueId);
        }
    }

    /** send push, on or off */
    public void sendPushOn(@Nullable boolean isPushOn) {
        send(KEY_PUSH, isPushOn ? YES : NO);
    }

    /** send push_interest */
    public void sendPushInterest(@Nullable String interestList) {
        send(KEY_PUSH_INTEREST, interestList);
    }

    /** send video_play */
    public void sendVideoPlay(@Nullable String verticalName, @Nullable String categoryName) {
        // The vertical and category names fill FORMAT_VIDEO_PLAY's placeholders in that order, and
        // the VOD overload below passes video name, genre and category.
        send(KEY_VIDEO_PLAY, String.format(FORMAT_VIDEO_PLAY, verticalName, categoryName));
    }

    /** for VOD app */
    public void sendVideoPlay(@Nullable String videoName, @Nullable String genre, @Nullable String category) {
        send(KEY_VIDEO_PLAY, String.format(FORMAT_VIDEO_PLAY_VOD, videoName, genre, category));
    }

    /** send saved item */
    public void sendSavedItem(@Nullable String verticalId, @Nullable String categoryId, @Nullable String itemId) {
        send(KEY_ITEM_SAVED, String.format(FORMAT_ITEM_SAVED, verticalId, categoryId, itemId));
    }

    /** send key-value pair if MelsaLix is initialized */
    private void send(String key, String value) {
        // Null values are forwarded unchanged; only a missing client stops the put.
        if (mBlueKei != null) {
            mBlueKei.put(key, value);
        }
    }

    /** save unique id locally */
    private void saveUniqueId(Context context, String saveUniqueId) {
        WallaSharedPreferences.getInstance(context).setPrefString(mUniqueIdKey, saveUniqueId);
    }

    /** get unique id locally */
    public static String getUniqueId(Context context) {
        // Returns null when no ID has been saved yet.
        return WallaSharedPreferences.getInstance(context).getPrefString(mUniqueIdKey, null);
    }

    /**
     * Get unique id from the news app's content provider.
     */
    public String getUniqueIdFromWallaNews(Context context) {
        String URL = "content://com.solledex.api.provider.WallaNewsProvider/user_id";
        String uniqueId = null;

        Uri userIdUri = Uri.parse(URL);
        try {
            // acquireContentProviderClient returns null when no provider is registered for the
            // authority. The query on it then throws NullPointerException, which the
            // RuntimeException branch catches, so the method returns null.
            ContentProviderClient cpClient = context.getContentResolver().acquireContentProviderClient(userIdUri);
            Cursor c = cpClient.query(userIdUri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(c.getColumnIndex("user_id"));
            } else {
                // ContentProviderClient.close() exists only from API 24 (N), so older releases
                // call release().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    cpClient.release();
                } else {
                    cpClient.close();
                }
            }
        } catch (RemoteException e) {
            e.getMessage();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.getMessage();
        }

        // uniqueId is never reassigned, so every path that does not return the cursor value ends
        // here with null.
        return uniqueId;
    }

}
