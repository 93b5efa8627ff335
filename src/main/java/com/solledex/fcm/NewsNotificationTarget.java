/*
 * Fetches an image from a URL as a bitmap, puts it into the big and small RemoteViews of a
 * notification, and posts the notification built from the stored builder. The constructor only
 * stores its arguments, and load() decides whether to fetch. Every outcome it handles (image
 * ready, load failed, blank URL) ends in updateNotification, which changes the views and calls
 * notify. The views are changed in place before builder.build(), so the image reaches the
 * notification only where the builder holds these same RemoteViews objects.
 */
package com.solledex.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class NewsNotificationTarget {
    private final Context context;
    private RemoteViews bigView;
    private RemoteViews smallView;
    /**
     * Id of the image view in both layouts; 0 is handled like a missing bitmap, so
     * updateNotification hides the view instead of filling it.
     */
    private int viewId;

    private String imageUrl;

    private int notificationId;

    private NotificationCompat.Builder builder;
    /**
     * May be null; updateNotification then looks up the system service on first use.
     */
    private NotificationManager notificationManager;

    public NewsNotificationTarget(Context context,
                                  NotificationCompat.Builder builder,
                                  String imageUrl,
                                  RemoteViews bigView,
                                  RemoteViews smallView,
                                  int viewId,
                                  int notificationId,
                                  NotificationManager notificationManager) {
        this.context = context;
        this.builder = builder;
        this.imageUrl = imageUrl;
        this.bigView = bigView;
        this.smallView = smallView;
        this.viewId = viewId;

        this.notificationId = notificationId;
        this.notificationManager = notificationManager;
    }

    public void load() {
        // A null, empty or whitespace-only URL skips Glide and posts at once on the calling
        // thread, with the image hidden.
        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            // Perform Glide loading on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {


                    // Bounded by the screen's width, as the big layout shows the image across it.
                    int maxSize = context.getResources().getDisplayMetrics().widthPixels;
                    // Both caches are off, so each load downloads and decodes afresh.
                    // CENTER_INSIDE shrinks the image to fit a maxSize square without enlarging
                    // it; on a 1080-pixel-wide screen a 4000 by 2000 image comes out no larger
                    // than 1080 by 540.
                    Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .downsample(DownsampleStrategy.CENTER_INSIDE)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>(maxSize, maxSize) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    updateNotification(resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed load still posts the notification, with the image
                                    // view hidden.
                                    updateNotification(null);
                                }

                                // Nothing to release: the bitmap is passed straight to the
                                // RemoteViews and no reference to it is kept here.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            });
        } else {
            updateNotification(null);
        }
    }

    private void updateNotification(Bitmap bitmap)  {
        if (bigView != null && smallView != null) {
            // Both layouts take the same branch, so the small and big views never disagree on
            // whether the image shows.
            if (viewId == 0 || bitmap == null) {
                bigView.setViewVisibility(viewId, View.GONE);
                smallView.setViewVisibility(viewId, View.GONE);
            } else {
                bigView.setImageViewBitmap(viewId, bitmap);
                smallView.setImageViewBitmap(viewId, bitmap);
            }
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Notifying with the same notificationId replaces any notification already shown under
        // that id.
        notificationManager.notify(
                notificationId,
                builder.build()
        );
    }
}
