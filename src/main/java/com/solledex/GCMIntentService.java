/*
 * Receives push messages and turns them into system notifications. onMessageReceived reads the
 * alert text, picks a notification id and the content PendingIntent that opens SplashActivity, and
 * stores them in instance fields that all later builder and PendingIntent methods read. The
 * category field then selects the layout: mail messages get a custom view with delete and
 * mark-as-read buttons, and article messages with an articleId get save and share buttons. All
 * other messages get a plain news notification. News notifications use custom RemoteViews filled
 * by NotificationUtils on Jelly Bean and later, and a NotificationCompat BigPictureStyle posted
 * from Glide callbacks on older versions.
 */
package com.solledex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.gcm.GcmListenerService;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.notifications_api.utils.NotificationUtils;
import com.solledex.mail.services.DeleteMailService;
import com.solledex.mail.services.ReadMailService;
import com.solledex.services.SaveArticleService;
import com.solledex.services.ShareArticleService;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.utils.Consts;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Push Notification handler.
 */
public class GCMIntentService extends GcmListenerService {

    private static final String TAG = "Walla_GCM";

    /**
     * Per-message state set in onMessageReceived and read by the builder and PendingIntent
     * methods, so those methods only work after that setup has run.
     */
    private NotificationManager mNotificationManager;
    private PendingIntent mContentIntent;
    private String mContentText;
    private Notification mNotification;
    /**
     * Set only in the article branch; the save and share intents that read them are only built on
     * that same path, so they always see the current message's values.
     */
    private String mArticleId, mScheme;
    /**
     * Used both as the notification id and as the request code of every PendingIntent built here,
     * so a later message with the same id replaces this notification and refreshes its intents.
     */
    private int mNotificationId = 1;

    /**
     * Keys read from the push Bundle; the category values CAT_MAIL and CAT_ARTICLE choose the
     * notification type.
     */
    private static final String PUSH_ALERT = "alert";
    private static final String PUSH_COLLAPSE_KEY = "collapse_key";
    private static final String PUSH_SCHEME = "url_v2";
    private static final String PUSH_CATEGORY = "category";
    private static final String CAT_ARTICLE = "article";
    private static final String CAT_MAIL = "mail";
    private static final String PUSH_ARTICLE_ID = "articleId";
    private static final String PUSH_SENDER_NAME = "senderName";
    private static final String PUSH_MAIL_ID = "mailId";

    @Override
    public void onSendError(String msgID, String error) {
        super.onSendError(msgID, error);
        Log.d(TAG, "onError: " + error);
    }

    /**
     * Handles one push message; any exception while building the notification is caught and
     * logged, and the message is then dropped.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        super.onMessageReceived(from, bundle);
        Log.d(TAG, "onMessage");
        // CLEAR_TOP with SINGLE_TOP makes a running SplashActivity receive the intent through
        // onNewIntent instead of stacking a new instance.
        Intent pushIntent = new Intent(getApplicationContext(), SplashActivity.class);
        pushIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        try {
            mContentText = bundle.getString(PUSH_ALERT);

            // Without alert text, no notification is shown at all.
            if (mContentText != null && !mContentText.isEmpty()) {

                mNotificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);

                // The whole push payload is forwarded as extras, with a flag the launched activity
                // can use to tell that it was opened from a notification.
                bundle.putBoolean(Consts.OPENED_FROM_NOTIFICATION, true);
                pushIntent.putExtras(bundle);

                try {
                    // A numeric collapse_key such as "42" becomes id 42, so messages sharing that
                    // key replace each other. A missing key (parseInt(null) throws) or a
                    // non-numeric one falls back to a random id in 0 to Integer.MAX_VALUE - 1.
                    mNotificationId = Integer.parseInt(bundle.getString(PUSH_COLLAPSE_KEY));
                } catch (Exception e) {
                    mNotificationId = (int) Math.floor(Math.random() * Integer.MAX_VALUE);
                }

                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code
                // take this message's extras.
                mContentIntent = PendingIntent.getActivity(this, mNotificationId,
                        pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                String category = bundle.getString(PUSH_CATEGORY);

                // A null category would make the string switch throw, so it is handled separately
                // as a plain news notification.
                if (category != null) {
                    switch (category) {
                        case CAT_MAIL:
                            setMailNotification(bundle);
                            break;
                        case CAT_ARTICLE:
                            mArticleId = bundle.getString(PUSH_ARTICLE_ID);
                            mScheme = bundle.getString(PUSH_SCHEME);
                            // The save and share buttons appear only when the article message
                            // carries a non-empty articleId.
                            boolean isSave = mArticleId != null && !mArticleId.isEmpty();
                            setNewsNotification(bundle, isSave);
                            break;
                        default:
                            setNewsNotification(bundle, false);
                            break;
                    }

                } else {
                    setNewsNotification(bundle, false);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onMessage: Error parse Json");
        }
    }

    /**
     * Show mail notification
     * @param bundle
     */
    private void setMailNotification(Bundle bundle) {
        // The alert text becomes the body line and the sender name becomes the title; nothing is
        // posted for a null bundle.
        if (bundle != null) {
            String title = bundle.getString(PUSH_ALERT);
            String senderName = bundle.getString(PUSH_SENDER_NAME);
            String mailId = bundle.getString(PUSH_MAIL_ID);

            Bitmap logIconBm = BitmapFactory.decodeResource(getResources(), R.drawable.mail_push_icon);
            int pushIcon = R.drawable.mail_push_icon;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pushIcon = R.drawable.mail_push_icon;
            }

            // Tapping opens mContentIntent and dismisses the notification; the default lights,
            // vibration and sound are used.
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(pushIcon)
                    .setLargeIcon(logIconBm)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                    .setContentTitle(senderName)
                    .setContentText(title)
                    .setContentIntent(mContentIntent);

            Notification notification = builder.build();

            Date date = new Date(System.currentTimeMillis());
            // Arrival time is formatted as HH:mm in the device's default time zone, for example
            // "14:05".
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String timeFormatted = formatter.format(date);

            RemoteViews remoteViewsSmall = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.mail_notifiaction_small_layout);
            remoteViewsSmall.setTextViewText(R.id.mail_sender_name , senderName);
            remoteViewsSmall.setTextViewText(R.id.mail_arrived_time , timeFormatted);
            remoteViewsSmall.setTextViewText(R.id.mail_title , title);

            // Assigned after build(), so this custom collapsed view replaces the standard layout
            // the builder produced.
            notification.contentView = remoteViewsSmall;

            RemoteViews remoteViewsBig = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.mail_notification_big_layout);
            remoteViewsBig.setTextViewText(R.id.mail_sender_name , senderName);
            remoteViewsBig.setTextViewText(R.id.mail_arrived_time , timeFormatted);
            remoteViewsBig.setTextViewText(R.id.mail_title , title);

            // Both buttons start services with the same request code; the PendingIntents stay
            // distinct because they target different service classes.
            remoteViewsBig.setOnClickPendingIntent(R.id.mail_noti_delete,
                    getDeleteMailPendingIntent(mailId));

            remoteViewsBig.setOnClickPendingIntent(R.id.mail_noti_mark_as_read,
                    getReadMailPendingIntent(mailId));

            notification.bigContentView = remoteViewsBig;
            mNotificationManager.notify(mNotificationId, notification);
        }
    }

    private void setNewsNotification(final Bundle bundle, boolean isShowSaveAction) {

        // The app icon is the large icon; on Lollipop and later a separate small-icon resource is
        // used.
        Bitmap logIconBm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        int pushIcon = R.drawable.icon;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pushIcon = R.drawable.icon_push_lolipop;
        }

        // Jelly Bean and later get custom RemoteViews; older versions take the NotificationCompat
        // path, which never shows the save and share actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ShowNotificationHigherJelly_Bean(bundle, logIconBm, pushIcon, isShowSaveAction);
        } else {
            ShowNotificationLessJelly_Bean(bundle, logIconBm, pushIcon);
        }
    }

    private void ShowNotificationLessJelly_Bean(final Bundle bundle, Bitmap logIconBm, int pushIcon) {
        final android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(
                getApplicationContext())
                .setSmallIcon(pushIcon)
                .setLargeIcon(logIconBm)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(mContentText);

        final String bigImageUrl = bundle.getString("img_big");
        final String smallImageUrl = bundle.getString("img_small");
        // With no image URL at all, the notification is posted at once as a BigPictureStyle
        // without a picture.
        if ((bigImageUrl == null || bigImageUrl.equals("")) &&
                (smallImageUrl == null || smallImageUrl.equals(""))) {
            createNotificationWithBigView(null, builder);
        } else {
            if (bigImageUrl != null && !bigImageUrl.trim().isEmpty()) {

                // Glide loads the image asynchronously and the notification is posted only from
                // its callbacks, so nothing appears until the load succeeds or fails. A failed big
                // image still posts, just without a picture.
                NotificationUtils.loadImageFromUrl(this, bigImageUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        createNotificationWithBigView(resource, builder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        createNotificationWithBigView(null, builder);
                    }
                });
            } else {
                NotificationUtils.loadImageFromUrl(this, smallImageUrl, new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {

                        // The small image becomes the large icon, scaled without filtering to a
                        // 100dp by 100dp square.
                        builder.setLargeIcon(Bitmap.createScaledBitmap(bitmap,
                                GeneralUtils.dpToPx(100), GeneralUtils.dpToPx(100),
                                false));

                        // This path bypasses createNotificationWithBigView, so it must attach the
                        // content intent itself before posting.
                        builder.setContentIntent(mContentIntent);
                        mNotificationManager.notify(mNotificationId, builder.build());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        builder.setContentIntent(mContentIntent);
                        mNotificationManager.notify(mNotificationId, builder.build());
                    }
                });

            }
        }

    }

    /**
     * Create Builder nad show notification
     * @param response final bitmap
     * @param mBuilder builder
     */
    private void createNotificationWithBigView(final Bitmap response, android.support.v4.app.NotificationCompat.Builder mBuilder) {

        // The picture is added only when a bitmap was loaded. The expanded title is the app name
        // and the summary is the alert text.
        NotificationCompat.BigPictureStyle bigPicStyle = new android.support.v4.app.NotificationCompat.BigPictureStyle();

        if (response != null) {
            bigPicStyle.bigPicture(response);
        }

        bigPicStyle.setBigContentTitle(getResources().getString(R.string.app_name));
        bigPicStyle.setSummaryText(mContentText);

        mBuilder.setStyle(bigPicStyle);
        mBuilder.setContentIntent(mContentIntent);

        mNotificationManager.notify(mNotificationId, mBuilder.build());
    }

    /**
     * The built notification is kept in mNotification, which the two view methods below modify and
     * post again under the same id.
     */
    private void ShowNotificationHigherJelly_Bean(final Bundle bundle,
                                                  Bitmap logIconBm,
                                                  int pushIcon, boolean isShowSaveAction) {

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(pushIcon)
                .setLargeIcon(logIconBm)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(mContentText)
                .setContentIntent(mContentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setColor exists only from Lollipop on, hence the version check.
            builder.setColor(Color.parseColor("#3F9FE8"));
        }

        mNotification = builder.build();

        final String bigImageUrl = bundle.getString("img_big");
        final String smallImageUrl = bundle.getString("img_small");

        // A blank big-image URL gives only the collapsed custom view, posted right away with the
        // small image URL. Otherwise both the collapsed and expanded views are built from the big
        // image URL.
        if (bigImageUrl == null || bigImageUrl.trim().isEmpty()) {
            createNotificationSmallView(true, smallImageUrl);
        } else {
            createNotificationWithBigView(isShowSaveAction, bigImageUrl);
        }

    }

    /**
     * Create notification view for JB +
     * @param isShowSaveAction whenther to show save action button
     * @param bigImageUrl image url
     */
    private void createNotificationWithBigView(boolean isShowSaveAction, final String bigImageUrl) {
        // The collapsed view is built without posting, so the first post below already includes
        // the expanded view. It also uses the big image URL as its thumbnail.
        createNotificationSmallView(false, bigImageUrl);
        final RemoteViews bigRemoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_layout_big);

        // set texts
        bigRemoteViews.setTextViewText(R.id.item_text, mContentText);
        bigRemoteViews.setTextViewText(R.id.notification_time, NotificationUtils.getCurrentTime());

        // The divider and action row stay hidden unless save actions are wanted; the save and
        // share buttons start services for the current article.
        if (isShowSaveAction) {
            bigRemoteViews.setViewVisibility(R.id.push_divider, View.VISIBLE);
            bigRemoteViews.setViewVisibility(R.id.push_actions_container, View.VISIBLE);
            bigRemoteViews.setOnClickPendingIntent(R.id.push_action_save_article, getSaveArticlePendingIntent());
            bigRemoteViews.setOnClickPendingIntent(R.id.push_action_share_article, getShareArticlePendingIntent());
        }

        mNotification.bigContentView = bigRemoteViews;
        // Posted with text only first; the image request then gets the same views, notification
        // and id.
        mNotificationManager.notify(mNotificationId, mNotification);

        NotificationUtils.loadImageFromUrl(this, bigImageUrl,
                bigRemoteViews, R.id.item_image, mNotification, mNotificationId);
    }

    /**
     * Create small notification view
     * @param isNotifyNeeded whether to show the notification right away
     * @param smallImageUrl small image url
     */
    private void createNotificationSmallView(boolean isNotifyNeeded, final String smallImageUrl) {

        RemoteViews smallRemoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_layout_small);

        smallRemoteViews.setTextViewText(R.id.item_text, mContentText);
        smallRemoteViews.setTextViewText(R.id.notification_time, NotificationUtils.getCurrentTime());

        // Replaces the standard collapsed layout on the shared mNotification.
        mNotification.contentView = smallRemoteViews;

        // Posting here is skipped when the caller is about to attach an expanded view and post the
        // notification itself.
        if (isNotifyNeeded) {
            mNotificationManager.notify(mNotificationId, mNotification);
        }

        NotificationUtils.loadImageFromUrl(this, smallImageUrl,
                smallRemoteViews, R.id.item_image, mNotification, mNotificationId);
    }

    /**
     * When deleting mail from Push, direct put delete request
     *
     * @param mailId id to delete
     * @return Pendingintent
     */
    public PendingIntent getDeleteMailPendingIntent(String mailId) {
        // The service receives the mail id and, as "pushId", this notification's id.
        Intent intent = new Intent(getApplicationContext(), DeleteMailService.class);
        intent.putExtra("mailId", mailId);
        intent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * When marking mail as read from Push, direct put read request
     *
     * @param mailId id to read
     * @return Pendingintent
     */
    public PendingIntent getReadMailPendingIntent(String mailId) {
        Intent intent = new Intent(getApplicationContext(), ReadMailService.class);
        intent.putExtra("mailId", mailId);
        intent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * When saving article from Push, direct put save request
     *
     * @return Pendingintent
     */
    public PendingIntent getSaveArticlePendingIntent() {
        Intent saveArticleIntent = new Intent(getApplicationContext(), SaveArticleService.class);
        // Carries the article id from the current message under "article_id", along with the
        // notification id as "pushId".
        saveArticleIntent.putExtra("article_id", mArticleId);
        saveArticleIntent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, saveArticleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * When sharing article from Push, direct put share request
     *
     * @return Pendingintent
     */
    private PendingIntent getShareArticlePendingIntent() {
        Intent shareArticleIntent = new Intent(getApplicationContext(), ShareArticleService.class);
        // Passes the message's url_v2 value as "scheme", along with the notification id as
        // "pushId".
        shareArticleIntent.putExtra("scheme", mScheme);
        shareArticleIntent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, shareArticleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
