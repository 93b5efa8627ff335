package com.solledex.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.notifications_api.objects.SubscribeInfo;
import com.solledex.WallaApplication;
import com.solledex.objects.settings.NotificationTopic;
import com.solledex.pikudhaoref.PikudAorefModule;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {

    /**
     * Main topic.
     */
    public static final String NEWS_TOPIC_ID = "1";
    public static final String NEWS_TOPIC_ID_DEBUG = "43";

    /**
     * Urgent topic.
     */
    public static final String URGENT_NEWS_TOPIC_ID = "61";
    public static final String URGENT_NEWS_TOPIC_ID_DEBUG = "60";

    /**
     * @param context Application context.
     * @return True if Device Notifications permission is enabled, false otherwise.
     */
    public static boolean isDeviceNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * General Notifications global toggle.
     */

    /**
     * @return True if Notifications toggle is enabled (default true).
     */
    public static boolean isGeneralNotificationEnabled() {
        return WallaApplication.getInstance().getSharedPrefs().getPrefBoolean("Walla_Push_Notification", true);
    }

    /**
     * Set General Notifications toggle. If true, subscribe to the given topics; if false, unsubscribe from all
     * topics and then subscribe to the given topics again.
     *
     * @param enabled Whether to enable General Notifications toggle.
     * @param topics  List of topics to subscribe to.
     */
    public static void setGeneralNotificationEnabled(boolean enabled, String... topics) {
        // Only topics that appear both in the known list and in the given ids are returned, all
        // flagged registered. Unknown ids are skipped, and an id given twice adds that topic
        // twice.
        ArrayList<NotificationTopic> topicsList = registerTopics(getNotificationTopics(), topics);

        int appId = Helpers.getAppId();
        if (enabled) {
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Push_Notification", true);
            reSubscribeTopics(appId, topicsList);
        } else {
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Push_Notification", false);
            // Saves the current ids before unsubscribeAll runs, so the stored list reflects the
            // subscriptions before clearing.
            saveTopicsToSharedPref();

            // Resubscribing runs in the completion callback so it follows the unsubscribe instead
            // of racing it.
            NotificationManager.getInstance().unsubscribeAll(appId, () -> {
                reSubscribeTopics(appId, topicsList);
            });
        }
    }

    private static void reSubscribeTopics(int appId, ArrayList<NotificationTopic> topicsList) {
        for (NotificationTopic topicInfo : topicsList) {
            // A failed subscribe clears the flag so the topic no longer shows as registered.
            if (topicInfo.isRegistered()) {
                // Loading phases: 0 = start, 1 = finish, 3 = fail.
                topicInfo.setLoadingPhase(0);
                NotificationManager.getInstance().subscribeToTopic(appId, topicInfo.getTopicId(), () -> topicInfo.setLoadingPhase(1),
                        () -> {
                            topicInfo.setIsRegistered(false);
                            topicInfo.setLoadingPhase(3);
                        });
            }
        }
    }

    private static ArrayList<NotificationTopic> getNotificationTopics() {
        ArrayList<NotificationTopic> topicsList = new ArrayList<>();
        // A JSON list of topic id strings. Without it, every known topic starts unregistered.
        String ids = WallaApplication.getInstance().getSharedPrefs().getPrefString("notification_registered_topic_ids", null);
        if (ids != null) {
            List<String> registeredTopics = new Gson().fromJson(ids, new TypeToken<List<String>>() {
            }.getType());
            List<SubscribeInfo.TopicsEntity> topics = NotificationManager.getInstance().getTopics();
            // Only topics the manager currently knows are listed; an empty topic list yields an
            // empty result.
            for (SubscribeInfo.TopicsEntity topic : topics) {
                boolean isRegistered = registeredTopics.contains(topic.getTopic_id());
                topicsList.add(new NotificationTopic(topic.getTopic_id(), topic.getTitle(), isRegistered));
            }
        } else {
            List<SubscribeInfo.TopicsEntity> topics = NotificationManager.getInstance().getTopics();
            for (SubscribeInfo.TopicsEntity topic : topics) {
                topicsList.add(new NotificationTopic(topic.getTopic_id(), topic.getTitle(), false));
            }
        }
        return topicsList;
    }

    private static ArrayList<NotificationTopic> registerTopics(ArrayList<NotificationTopic> topicsList, String... topics) {
        ArrayList<NotificationTopic> registeredTopics = new ArrayList<>();
        for (NotificationTopic topic : topicsList) {
            for (String id : topics) {
                if (!TextUtils.isEmpty(id) && id.equals(topic.getTopicId())) {
                    topic.setIsRegistered(true);
                    registeredTopics.add(topic);
                }
            }
        }

        return registeredTopics;
    }

    private static void saveTopicsToSharedPref() {
        List<String> strings = NotificationManager.getInstance().getRegisteredTopicIds();
        String ids = new Gson().toJson(strings);
        WallaApplication.getInstance().getSharedPrefs().setPrefString("notification_registered_topic_ids", ids);
    }

    /**
     * PikudAoref Notification toggle.
     */

    /**
     * @return True if PikudAoref Notification toggle is enabled, false disabled.
     */
    public static boolean isPikudNotificationEnabled() {
        return PikudAorefModule.getInstance().isPikudNotificationEnabled();
    }

    /**
     * Personal Notifications toggle: default is ON.
     */

    /**
     * @return True if Personal Notifications toggle is enabled, false otherwise.
     */
    public static boolean isPersonalNotificationEnabled() {
        return WallaApplication.getInstance().getSharedPrefs().getPrefBoolean("Walla_Personal_Push_Notification", true);
    }

    /**
     * Enable or disable personal notifications toggle.
     *
     * @param enabled True to enable, false disable.
     */
    public static void setPersonalNotificationEnabled(boolean enabled) {
        WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Personal_Push_Notification", enabled);
    }

    /**
     * Returns the release id even when isDebugVersion is true.
     */
    public static String getTopicMainConst() {
        return NEWS_TOPIC_ID;
    }
}
