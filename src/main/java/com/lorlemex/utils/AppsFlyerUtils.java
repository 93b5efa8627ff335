/*
 * Sends AppsFlyer in-app events only while the application's mIsAppsFlyerOn flag is set, and only
 * for installs whose conversion data has af_status "Non-Organic", compared case-insensitively. The
 * open-application and 24-to-48-hour events take conversion data from the caller, and each has an
 * overload that reads the flag itself. The page-view and time-in-app events instead register a
 * conversion listener and send from its callback once install conversion data arrives. The
 * 24-to-48-hour event keeps a shared-preferences entry so it is decided once per install.
 * updateUninstallToken forwards the push registration token without checking the flag.
 */
package com.lorlemex.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.shared.WallaSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AppsFlyerUtils {

    /**
     * OPEN_BETWEEN_24_TO_48_HOURS is both the AppsFlyer event name and the shared-preferences key
     * that records whether that event was already decided.
     */
    private static String OPEN_BETWEEN_24_TO_48_HOURS = "OpenBetween24To48Hours";
    private static String OPEN_APP = "ApplicationOpen";
    private static String NON_ORGANIC = "Non-Organic";
    private static String TIME_IN_APPLICATIONIN_SECONDS = "TimeInApplicationInSeconds";
    private static String AF_STATUS = "af_status";

    public static void sendEventOpenBetween24To48Hours(final Context context, final Map<String, String> conversionData) {
        // Delegates to the overload with the application-wide AppsFlyer switch.
        sendEventOpenBetween24To48Hours(BaseMintApplication.getInstance().mIsAppsFlyerOn, context, conversionData);

    }

    public static void sendEventOpenBetween24To48Hours(boolean isAppsFlyerOn, final Context context, final Map<String, String> conversionData) {
        if (isAppsFlyerOn) {
            if (conversionData.get(AF_STATUS) != null && conversionData.get(AF_STATUS).equalsIgnoreCase(NON_ORGANIC)) {

                WallaSharedPreferences wallaSharedPrefrences = BaseMintApplication.getInstance().getSharedPrefs();
                // The check runs only while the preference is still unset (null). Once "true" or
                // "false" is stored it never runs again, so a first check made before hour 24
                // stores "false" and the event is not sent on later opens either.
                if (conversionData.get("install_time") != null && wallaSharedPrefrences.getPrefString(OPEN_BETWEEN_24_TO_48_HOURS, null) == null) {
                    try {
                        // install_time is parsed as UTC in the form yyyy-MM-dd HH:mm:ss.SSS; a
                        // missing field skips the check, and a parse failure is swallowed below,
                        // leaving the preference unset so a later call tries again.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date installTime = sdf.parse(conversionData.get("install_time"));
                        long installTimeMilliseconds = installTime.getTime();
                        long currentTimeMilliseconds = System.currentTimeMillis();
                        // Integer division truncates to whole hours: 30h 59m elapsed gives 30 and
                        // sends the event, 47h 59m gives 47 and sends it, and exactly 48h gives 48
                        // and stores "false".
                        long hours = (currentTimeMilliseconds - installTimeMilliseconds) / (1000 * 60 * 60);
                        if (hours >= 24 && hours < 48) {
                            Map<String, Object> eventData = new HashMap<String, Object>();
                            // The preference is written before the event is tracked, so a later
                            // call cannot send it a second time.
                            wallaSharedPrefrences.setPrefString(OPEN_BETWEEN_24_TO_48_HOURS, "true");
                            AppsFlyerLib.getInstance().trackEvent(context, OPEN_BETWEEN_24_TO_48_HOURS, eventData);
                        } else {
                            wallaSharedPrefrences.setPrefString(OPEN_BETWEEN_24_TO_48_HOURS, "false");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static void sendEventOpenApplication(final Context context, final Map<String, String> conversionData) {
        sendEventOpenApplication(BaseMintApplication.getInstance().mIsAppsFlyerOn, context, conversionData);
    }

    /**
     * Tracks ApplicationOpen with an empty payload on every call that passes the flag and status
     * checks; unlike the 24-to-48-hour event, nothing limits it to once.
     */
    public static void sendEventOpenApplication(boolean isAppsFlyerOn, final Context context, final Map<String, String> conversionData) {
        if (isAppsFlyerOn) {
            if (conversionData.get(AF_STATUS) != null && conversionData.get(AF_STATUS).equalsIgnoreCase(NON_ORGANIC)) {
                Map<String, Object> eventData = new HashMap<String, Object>();
                AppsFlyerLib.getInstance().trackEvent(context, OPEN_APP, eventData);
            }
        }
    }

    public static void sendEventPageView(Context context, HashMap<String, Object> eventData) {
        if (BaseMintApplication.getInstance().mIsAppsFlyerOn) {
            // The caller's map is captured by the listener and sent as the page_view payload when
            // the conversion callback fires, not when this method returns.
            final HashMap<String, Object> eventDataToSend = eventData;
            AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {
                public void onInstallConversionDataLoaded(final Map<String, String> conversionData) {
                    String af_status = conversionData.get(AF_STATUS);
                    if (af_status != null && af_status.equalsIgnoreCase(NON_ORGANIC)) {
                        AppsFlyerLib.getInstance().trackEvent(context, "page_view", eventDataToSend);
                    }
                }

                // On conversion failure or any attribution callback, nothing is sent, so the page
                // view is dropped.
                public void onInstallConversionFailure(final String errorMessage) {
                }

                public void onAppOpenAttribution(final Map<String, String> conversionData) {
                }

                public void onAttributionFailure(final String errorMessage) {
                }
            });
        }
    }

    public static void updateUninstallToken(Context context, String registrationId) {
        // Called with the instance ID token from GcmBroadcastReceiver so AppsFlyer can track
        // uninstalls through push.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, registrationId);
    }

    public static void sendTimeSpendInApplication(final Context context) {
        if (BaseMintApplication.getInstance().mIsAppsFlyerOn) {
            AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {
                public void onInstallConversionDataLoaded(final Map<String, String> conversionData) {
                    String af_status = conversionData.get(AF_STATUS);
                    if (af_status != null && af_status.equalsIgnoreCase(NON_ORGANIC)) {
                        long currentTimeMilliseconds = System.currentTimeMillis();
                        // Measured from the application's startTimeInApplication to when the
                        // conversion data arrives, not to when this method was called.
                        long duration = currentTimeMilliseconds - BaseMintApplication.getInstance().startTimeInApplication;
                        // Truncated to whole seconds: 125,400 ms becomes 125.
                        int durationInSeconds = (int) (duration / 1000);
                        Map<String, Object> eventData = new HashMap<String, Object>();
                        eventData.put("TimeInSeconds", durationInSeconds);
                        AppsFlyerLib.getInstance().trackEvent(context, TIME_IN_APPLICATIONIN_SECONDS, eventData);
                    }
                }

                public void onInstallConversionFailure(final String errorMessage) {
                }

                public void onAppOpenAttribution(final Map<String, String> conversionData) {
                }

                public void onAttributionFailure(final String errorMessage) {
                }
            });
        }
    }
}
