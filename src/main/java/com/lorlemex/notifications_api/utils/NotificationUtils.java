package com.lorlemex.notifications_api.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for building push notifications: the time line they show and their images, loaded with
 * Glide (on the main thread, as Glide asks, whatever thread the caller is on).
 */
public class NotificationUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The current time as the notification layouts show it, e.g. "14:05". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** Loads the image as a bitmap into the target; a blank URL loads nothing. */
    public static void loadImageFromUrl(Context context, final String url, final SimpleTarget<Bitmap> target) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        MAIN_HANDLER.post(() -> Glide.with(appContext).asBitmap().load(url).into(target));
    }

    /**
     * Loads the image into the notification view's image view and posts the notification again
     * under its id once the image is in; a blank URL loads nothing.
     */
    public static void loadImageFromUrl(Context context, final String url, RemoteViews remoteViews, int viewId,
                                        Notification notification, int notificationId) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final NotificationTarget target = new NotificationTarget(appContext, viewId, remoteViews, notification, notificationId);
        MAIN_HANDLER.post(() -> Glide.with(appContext).asBitmap().load(url).into(target));
    }
}
