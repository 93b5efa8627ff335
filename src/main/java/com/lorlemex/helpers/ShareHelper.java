package com.lorlemex.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Shares an item's title and link as text: to any app the user picks (generalNews), or straight to
 * Facebook or WhatsApp, falling back to the user's choice when that app is not installed.
 */
public class ShareHelper {

    public enum ShareItemType {
        generalNews(null, "General"),
        facebookNews("com.facebook.katana", "Facebook"),
        whatsappNews("com.whatsapp", "Whatsapp");

        /** The app the share goes to; null lets the user choose. */
        final String packageName;

        /** How analytics names the share, e.g. "Share_Whatsapp_..." */
        private final String analyticsName;

        ShareItemType(String packageName, String analyticsName) {
            this.packageName = packageName;
            this.analyticsName = analyticsName;
        }

        /** The name analytics labels a share of this type with. */
        public String toStringForAnalytics() {
            return analyticsName;
        }
    }

    /**
     * The share intent: the app's name as subject and "title\nurl" as text (Facebook takes the
     * link alone, as it drops the text), aimed at the type's app or, for generalNews, a chooser.
     * Null when there is no link to share.
     */
    public static Intent getShareIntent(ShareItemType type, String appName, String title, String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        Intent intent = sendIntent(type, appName, title, url);
        if (type.packageName != null) {
            return intent.setPackage(type.packageName);
        }
        return Intent.createChooser(intent, appName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the share; nothing when there is no link. */
    public static void shareItem(Context context, ShareItemType type, String appName, String title, String url) {
        Intent intent = getShareIntent(type, appName, title, url);
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The type's app is not installed: let the user pick another one.
            context.startActivity(Intent.createChooser(sendIntent(type, appName, title, url), appName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static Intent sendIntent(ShareItemType type, String appName, String title, String url) {
        String text = type == ShareItemType.facebookNews || title == null ? url : title + "\n" + url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
