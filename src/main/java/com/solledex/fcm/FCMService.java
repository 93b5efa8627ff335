/*
 * Handles Firebase Cloud Messaging callbacks. For a new token, it registers the device once app
 * settings are loaded. For a data message, onMessageReceived holds a lock while it does several
 * checks. It checks the notification settings and the is_personal flag and requires a non-empty
 * alert text. It then takes a notification id from the collapse key, records a PushEvent and
 * builds a PendingIntent to the splash screen. Finally it sends the message by category to the
 * mail layout or the news layout. Per-message values live in fields that the builder helpers read,
 * so they must be set before the builders run. None of them is reset between messages.
 */
package com.solledex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.helpers.ShareHelper;
import com.lorlemex.shared.WallaAppSettings;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.metadata.PushEvent;
import com.solledex.mail.services.DeleteMailService;
import com.solledex.mail.services.ReadMailService;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudhaoref.utils.PrefManager;
import com.solledex.services.SaveArticleService;
import com.solledex.services.ShareArticleService;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.NotificationUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "Walla_FCM";

    private NotificationManager mNotificationManager;
    private PendingIntent mContentIntent;
    private String mContentText;
    private String mTitle;
    /**
     * Starts at 1 and is replaced for every message that shows a notification. It is also the
     * request code of every PendingIntent built for that message.
     */
    private int mNotificationId = 1;

    private static final String PUSH_COLLAPSE_KEY = "collapse_key";
    /**
     * Keys read from the FCM data map. The CAT_ values are compared against the value under
     * PUSH_CATEGORY.
     */
    private static final String PUSH_ARTICLE_ID = "articleId";
    private static final String PUSH_MAIL_ID = "mailId";
    private static final String PUSH_SENDER_NAME = "senderName";
    private static final String PUSH_CATEGORY = "category";
    private static final String PUSH_SCHEME = "url_v2";
    private static final String CAT_PIKUD_AOREF = "pikud";
    private static final String CAT_MAIL = "mail";
    private static final String CAT_ARTICLE = "article";
    private static final String CHANNEL_ID = "channel_id";
    private static final String ITEM_URL = "item_url";
    public static final String PUSH_ALERT = "alert";
    public static final String PUSH_TITLE = "title";
    private static final String VERTICAL_NAME = "vertical_name";
    public static final String PUSH_IS_PERSONAL = "is_personal";
    private static final String IMG_BIG = "img_big";
    private static final String IMG_SMALL = "img_small";

    private static final int TEXT_SIZE = 13;
    /**
     * Only ever set to true, so once a large font scale is seen it stays on for the rest of this
     * service instance's life.
     */
    private boolean mShouldPerformFontScaling = false;

    private String mCategory;
    private String mScheme;
    private String mArticleId;
    /**
     * Makes messages run one at a time, so one message cannot overwrite the shared per-message
     * fields while another is still being built.
     */
    private final Object lock = new Object();
    /**
     * The last PushEvent built. It is not cleared, so it carries over to later messages.
     */
    private PushEvent pushEvent;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            // The token passed in is not used; the current token is fetched again. Any exception
            // is only printed, and nothing is sent.
            String token = FirebaseInstanceId.getInstance().getToken();
            sendTokenToServer(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTokenToServer(String token) {
        // If settings are not loaded yet, the token is dropped, and nothing in this class retries.
        if (WallaAppSettings.getInstance().isSettingsLoaded()) {
            WallaSharedPreferences sp = WallaApplication.getInstance().getSharedPrefs();
            boolean isPushEnabled = NotificationUtils.isGeneralNotificationEnabled();
            // An empty string is sent when no advertising id has been stored.
            String advertising_id = sp.getPrefString("advertising_id", "");
            com.lorlemex.notifications_api.NotificationManager.getInstance().registerDevice(token, Helpers.getAppId(), isPushEnabled, advertising_id);
        }
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
            synchronized(lock){
            WallaApplication.initPikudAorefModule(getApplicationContext());

            // A message gets past this check whatever its category, as long as either the general
            // or the pikud setting is on.
            if (!NotificationUtils.isGeneralNotificationEnabled() && !NotificationUtils.isPikudNotificationEnabled()) {
                return;
            }
            if (remoteMessage == null) {
                return;
            }

            Map<String, String> data = remoteMessage.getData();

            PrefManager.init(this);

            try {
                String isPersonal = data.get(PUSH_IS_PERSONAL);
                boolean isUserPersonalNotificationEnabled = false;
                // parseBoolean is true only for "true", ignoring case. A missing key gives null
                // and is treated as a non-personal push.
                if (Boolean.parseBoolean(isPersonal)) {
                    isUserPersonalNotificationEnabled = NotificationUtils.isPersonalNotificationEnabled();
                    if (!isUserPersonalNotificationEnabled) {
                        return; //user disabled personal notification
                    }
                }

                mContentText = data.get(PUSH_ALERT);

                // A message without alert text is dropped silently: no notification and no saved
                // event.
                if (mContentText != null && !mContentText.isEmpty()) {
                    mTitle = data.get(PUSH_TITLE);
                    mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    //generate id for push notification
                    try {
                        // A numeric collapse key gives a stable id, so a later push with key "42"
                        // replaces the notification with id 42. A missing or non-numeric key gives
                        // a random id from 0 up to Integer.MAX_VALUE minus one.
                        mNotificationId = Integer.parseInt(remoteMessage.getCollapseKey());
                    } catch (Exception e) {
                        mNotificationId = (int) Math.floor(Math.random() * Integer.MAX_VALUE);
                    }

                    try {
                        // Must run before createSplashPendingIntent, which attaches pushEvent. It
                        // reads mTitle and mContentText, which are set just above.
                        setPushEvent(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Using the notification id as the request code keeps the tap intents of
                    // different notifications apart. FLAG_UPDATE_CURRENT refreshes the extras when
                    // the id repeats.
                    mContentIntent = PendingIntent.getActivity(this, mNotificationId, createSplashPendingIntent(data), PendingIntent.FLAG_UPDATE_CURRENT);

                    // Must run before the RemoteViews are built, because
                    // createNotificationRemoteView reads the flag.
                    checkSystemFontScale();

                    mCategory = data.get(PUSH_CATEGORY);
                    // A missing category becomes "" so the switch does not throw, and the message
                    // falls into the default branch.
                    switch (mCategory != null ? mCategory : ""){
                        case CAT_PIKUD_AOREF:
                            // Pikud alerts save no PushEvent and get no share or save actions.
                            buildNewsNotification(data,false);
                            break;
                        case CAT_MAIL:
                            setMailNotification(data);
                            break;
                        case CAT_ARTICLE:
                            mArticleId = data.get(PUSH_ARTICLE_ID);
                            mScheme = data.get(PUSH_SCHEME);
                            saveReceivedPushEvent();
                            // The share and save actions are added only when the article id is
                            // non-empty.
                            boolean shouldShowShareAction = mArticleId != null && !mArticleId.isEmpty();
                            buildNewsNotification(data,shouldShowShareAction);
                            break;
                        default:
                            saveReceivedPushEvent();
                            buildNewsNotification(data,false);
                            break;
                    }
                }

            } catch (Exception e) {
                // Any failure while building is logged with a generic message, and no notification
                // is shown.
                Log.d(TAG, "onMessage: Error parse Json");
                return;
            }
        }
    }

    /**
     * Reads the saved list, appends this event marked "received" and writes the whole list back.
     * Each call grows it by one, and nothing here trims it.
     */
    private void saveReceivedPushEvent(){
        try {
            if (pushEvent != null){
                // The TypeToken keeps the generic element type, so the stored list comes back as
                // PushEvent objects.
                Type type = new TypeToken<ArrayList<PushEvent>>() {}.getType();
                ArrayList<PushEvent> savedPushEvent = (ArrayList<PushEvent>) WallaSharedPreferences.getInstance(getApplicationContext())
                        .getT("pref_saved_push_events", type, null);

                if (savedPushEvent == null){
                    savedPushEvent =  new ArrayList<>();
                }

                pushEvent.setAction("received");
                savedPushEvent.add(pushEvent);
                WallaSharedPreferences.getInstance(getApplicationContext()).setT("pref_saved_push_events", savedPushEvent);

            }
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    private void setPushEvent(Map<String, String> data){
        // Prefers the big image id, falls back to the small one, and is null when both are
        // missing.
        String mediaId = data.get(IMG_BIG);

        if (mediaId == null){
            mediaId = data.get(IMG_SMALL);
        }

        pushEvent = new PushEvent(System.currentTimeMillis(),
                data.get(PUSH_ARTICLE_ID),
                mediaId,
                mTitle,
                mContentText,
                data.get(VERTICAL_NAME));
    }

    private Intent createSplashPendingIntent(Map<String, String> data) {
        Bundle bundle = new Bundle();
        // Marks the launch as coming from a notification. Every data entry is then copied as a
        // string extra.
        bundle.putBoolean(Consts.OPENED_FROM_NOTIFICATION, true);

        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a splash screen already on top receives the intent
        // instead of a new copy starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        if (pushEvent!=null){
            intent.putExtra("push_event_object", pushEvent);
        }
        return intent;
    }


    private void setMailNotification(Map<String ,String> data) {
        String origChannelId = data.get(CHANNEL_ID);
        NotificationCompat.Builder mBuilder;
        // A channel id sent in the data wins, after trimming; otherwise the mail channel from
        // resources is used.
        if (origChannelId != null && !origChannelId.trim().isEmpty()){
            mBuilder = new NotificationCompat.Builder(this, origChannelId.trim());
        }else{
            mBuilder = new NotificationCompat.Builder(this, getString(R.string.mail_channel_id));
        }

        // The mail notification uses the alert text as its text and the sender name as its title.
        String title = data.get(PUSH_ALERT);
        String senderName = data.get(PUSH_SENDER_NAME);
        String mailId = data.get(PUSH_MAIL_ID);
        Notification notification = mBuilder.setSmallIcon(R.drawable.mail_push_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.mail_push_icon))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentTitle(senderName)
                .setContentText(title)
                .setContentIntent(mContentIntent)
                .build();

        Date date = new Date(System.currentTimeMillis());
        // The arrival time uses the default time zone, so a mail at 9:05 in the evening shows
        // "21:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String arrivedTime = dateFormat.format(date);

        RemoteViews smallContentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.mail_notifiaction_small_layout);
        smallContentView.setTextViewText(R.id.mail_sender_name, senderName);
        smallContentView.setTextViewText(R.id.mail_arrived_time, arrivedTime);
        smallContentView.setTextViewText(R.id.mail_title, title);

        // The custom layouts replace the views the builder made, so the text the user sees comes
        // from these RemoteViews.
        notification.contentView = smallContentView;

        RemoteViews bigContentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.mail_notification_big_layout);
        bigContentView.setTextViewText(R.id.mail_sender_name, senderName);
        bigContentView.setTextViewText(R.id.mail_arrived_time, arrivedTime);
        bigContentView.setTextViewText(R.id.mail_title, title);

        // Delete and read share the same request code but target different service classes, so
        // their PendingIntents stay separate.
        bigContentView.setOnClickPendingIntent(R.id.mail_noti_delete, getDeleteMailPendingIntent(mailId));
        bigContentView.setOnClickPendingIntent(R.id.mail_noti_mark_as_read, getReadMailPendingIntent(mailId));
        notification.bigContentView = bigContentView;
        // notify with an id already in use replaces that notification.
        mNotificationManager.notify(mNotificationId, notification);
    }

    private void buildNewsNotification(Map<String, String> data, boolean setShareAction) {
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(this, getPushChannel(data.get(CHANNEL_ID)));
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        mBuilder.setContentText(mContentText);
        mBuilder.setContentTitle(mTitle);
        mBuilder.setContentIntent(mContentIntent);
        mBuilder.setSound(getPushSound());
        // On Lollipop and above the accent colour is set; older versions get the large app icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor("#3F9FE8"));
        }else{
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        }
        mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        mBuilder.setSmallIcon(R.drawable.icon_push_lolipop);
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // Both sizes share the same title and text; only the layout differs.
        RemoteViews notificationBigView =  createNotificationRemoteView(R.layout.notification_layout_big_new, mTitle);
        RemoteViews notificationSmallView = createNotificationRemoteView(R.layout.notification_layout_small_new, mTitle);
        mBuilder.setCustomContentView(notificationSmallView);
        mBuilder.setCustomBigContentView(notificationBigView);

        if (setShareAction){
            NotificationCompat.Action shareAction = new NotificationCompat.Action.Builder(R.drawable.invisible_icon,
                getString(R.string.cd_share), createSharePendingIntent(data)).build();

            // The save action reads mArticleId, which is set only in the article branch.
            NotificationCompat.Action saveAction = new NotificationCompat.Action.Builder(R.drawable.invisible_icon,
                getString(R.string.save), getSaveArticlePendingIntent()).build();

            mBuilder.addAction(shareAction);
            mBuilder.addAction(saveAction);
        }

        // Only the big image key is passed here. This method never calls notify itself; it hands
        // the builder, both views, the id and the manager to NewsNotificationTarget.load.
        String imgUrl = data.get(IMG_BIG);
        NewsNotificationTarget target = new NewsNotificationTarget(this, mBuilder, imgUrl, notificationBigView, notificationSmallView, R.id.item_image, mNotificationId, mNotificationManager);
        target.load();
    }

    private RemoteViews createNotificationRemoteView(int layoutId, String title) {
        RemoteViews notificationView = new RemoteViews(getApplicationContext().getPackageName(), layoutId);
        // A missing title hides its view instead of leaving an empty line.
        if (title != null && !title.isEmpty()){
            notificationView.setTextViewText(R.id.item_title, title);
        }else{
            notificationView.setViewVisibility(R.id.item_title, View.GONE);
        }

        notificationView.setTextViewText(R.id.item_text, mContentText);

        if (mShouldPerformFontScaling){
            // When the system font scale is above 1, both texts are fixed at 13dip instead of
            // growing with the scale.
            notificationView.setTextViewTextSize(R.id.item_text, TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
            notificationView.setTextViewTextSize(R.id.item_title, TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
        }
        return notificationView;
    }

    /**
     * Passes the mail id and the notification id as extras to DeleteMailService.
     */
    public PendingIntent getDeleteMailPendingIntent(String mailId) {
        Intent badgePlayIntent = new Intent(getApplicationContext(), DeleteMailService.class);
        badgePlayIntent.putExtra("mailId", mailId);
        badgePlayIntent.putExtra("pushId", mNotificationId);
        // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets these new extras.
        // Extras such as mailId are not part of the match.
        return PendingIntent.getService(this, mNotificationId, badgePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same request code and extras as the delete intent, but aimed at ReadMailService, so the two
     * do not match.
     */
    public PendingIntent getReadMailPendingIntent(String mailId) {
        Intent badgePlayIntent = new Intent(getApplicationContext(), ReadMailService.class);
        badgePlayIntent.putExtra("mailId", mailId);
        badgePlayIntent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, badgePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent getSaveArticlePendingIntent() {
        // Carries the article id of the current message and its notification id.
        Intent saveArticleServiceIntent = new Intent(getApplicationContext(), SaveArticleService.class);
        saveArticleServiceIntent.putExtra("article_id", mArticleId);
        saveArticleServiceIntent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, saveArticleServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getShareArticlePendingIntent() {
        Intent shareArticleServiceIntent = new Intent(getApplicationContext(), ShareArticleService.class);
        // Passes the url_v2 value saved from the message, which is set only in the article branch.
        shareArticleServiceIntent.putExtra("scheme", mScheme);
        shareArticleServiceIntent.putExtra("pushId", mNotificationId);
        return PendingIntent.getService(this, mNotificationId, shareArticleServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createSharePendingIntent(Map<String, String> data) {
        String shareUrl = data.get(ITEM_URL);
        // Shares directly through a chooser when item_url is present and ShareHelper returns an
        // intent. Otherwise it falls back to ShareArticleService.
        if (shareUrl != null && !shareUrl.isEmpty()){
            Intent shareIntent = ShareHelper.getShareIntent(ShareHelper.ShareItemType.generalNews, getString(R.string.app_name), mTitle, shareUrl);
            if (shareIntent != null){
                return PendingIntent.getActivity(this, mNotificationId, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return getShareArticlePendingIntent();
    }

    //Channel from the push data, otherwise a default channel by category
    private String getPushChannel(String channelId) {
        if (channelId != null && !channelId.trim().isEmpty()){
            return channelId.trim();
        }else{
            // Pikud pushes without a channel use the stored pikud channel id or its default. All
            // others use the main topic channel.
            if (isPikudPush()){
                return PrefManager.getInstance().getString("pikud_channel_id", "9999");
            }
            return NotificationUtils.getTopicMainConst();
        }
    }

    private Uri getPushSound() {
        // Pikud alerts play the user's saved pikud sound; everything else plays the default
        // notification sound.
        if (isPikudPush()){
            return PikudAorefModule.getInstance().getSavedPikudAorefSoundSelection();
        }
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private boolean isPikudPush() {
        return mCategory != null && mCategory.equals(CAT_PIKUD_AOREF);
    }

    private void checkSystemFontScale() {
        // A scale of 1.15 turns the flag on; a scale of 1.0 or lower leaves the earlier value
        // unchanged.
        if (getResources().getConfiguration().fontScale > 1.0) {
            mShouldPerformFontScaling = true;
        }
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        // Only the message id is logged; the exception itself is not.
        Log.d(TAG, "onError: " + msgId);
    }
}
