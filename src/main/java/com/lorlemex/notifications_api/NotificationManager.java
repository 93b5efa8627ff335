package com.lorlemex.notifications_api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.notifications_api.objects.SubscribeInfo;
import com.lorlemex.shared.BaseMintApplication;
import com.solledex.core.rest.RetrofitCore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The device's registration with the notifications server (its push token, whether the user
 * wants notifications) and its topic subscriptions, at the library's notifications server
 * (API_BASE_URL; requests go to the app's host-override setting when it is set). The last
 * registered token and the topics with their registration flags are kept in the library's
 * preferences, so they outlive the process. Callbacks run on the main thread.
 */
public class NotificationManager {

    private static final String API_BASE_URL = "https://notifications.newsportal.example/api/";

    private static final String PLATFORM = "android";
    private static final String PREF_TOKEN = "notifications_api_token";
    private static final String PREF_TOPICS = "notifications_api_topics";

    private static NotificationManager INSTANCE;

    private NotificationsApi mApi;
    private final Gson mGson = new Gson();
    private List<SubscribeInfo.TopicsEntity> mTopics;

    private NotificationManager() {
    }

    public static synchronized NotificationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationManager();
        }
        return INSTANCE;
    }

    /** Registers with no advertising id. */
    public void registerDevice(String token, int appId, boolean isNotificationEnabled) {
        registerDevice(token, appId, isNotificationEnabled, "");
    }

    /**
     * Registers the push token for the app with the user's notifications switch; the token is kept
     * for the topic calls once the server accepted it.
     */
    public void registerDevice(final String token, int appId, boolean isNotificationEnabled, String advertisingId) {
        if (token == null) {
            return;
        }
        api().register(token, appId, PLATFORM, isNotificationEnabled, advertisingId == null ? "" : advertisingId)
                .enqueue(new ResultCallback(() -> prefs().setPrefString(PREF_TOKEN, token), null));
    }

    /** The app's topics as last fetched (empty before the first fetch). */
    public List<SubscribeInfo.TopicsEntity> getTopics() {
        if (mTopics == null) {
            mTopics = readStoredTopics();
        }
        return mTopics;
    }

    /** The ids of the topics the device is registered to, as last known. */
    public List<String> getRegisteredTopicIds() {
        List<String> ids = new ArrayList<>();
        for (SubscribeInfo.TopicsEntity topic : getTopics()) {
            if (topic.isRegistered()) {
                ids.add(topic.getTopic_id());
            }
        }
        return ids;
    }

    /**
     * Fetches the app's topics with the device's registrations and keeps them; onDone runs when
     * they are kept. A failed fetch keeps the earlier topics and onDone does not run.
     */
    public void fetchTopics(int appId, final Runnable onDone) {
        api().topics(appId, prefs().getPrefString(PREF_TOKEN, "")).enqueue(new Callback<SubscribeInfo>() {
            @Override
            public void onResponse(Call<SubscribeInfo> call, Response<SubscribeInfo> response) {
                SubscribeInfo info = response.body();
                if (!response.isSuccessful() || info == null || info.getTopics() == null) {
                    log("fetchTopics", "failed: " + response.code());
                    return;
                }
                setTopics(info.getTopics());
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onFailure(Call<SubscribeInfo> call, Throwable t) {
                log("fetchTopics", String.valueOf(t));
            }
        });
    }

    /** Subscribes the device to the topic; a success marks the topic registered. */
    public void subscribeToTopic(int appId, final String topicId, Runnable onSuccess, Runnable onFail) {
        api().subscribe(prefs().getPrefString(PREF_TOKEN, ""), appId, topicId).enqueue(new ResultCallback(() -> {
            updateTopicRegistration(topicId, true);
            run(onSuccess);
        }, onFail));
    }

    /** Unsubscribes the device from the topic; a success marks the topic not registered. */
    public void unsubscribe(int appId, final String topicId, Runnable onSuccess, Runnable onFail) {
        api().unsubscribe(prefs().getPrefString(PREF_TOKEN, ""), appId, topicId).enqueue(new ResultCallback(() -> {
            updateTopicRegistration(topicId, false);
            run(onSuccess);
        }, onFail));
    }

    /**
     * Unsubscribes the device from every topic; once the server answers (either way), every
     * topic is marked not registered and onDone runs.
     */
    public void unsubscribeAll(int appId, final Runnable onDone) {
        Runnable done = () -> {
            for (SubscribeInfo.TopicsEntity topic : getTopics()) {
                topic.setRegistered(false);
            }
            storeTopics();
            run(onDone);
        };
        api().unsubscribeAll(prefs().getPrefString(PREF_TOKEN, ""), appId).enqueue(new ResultCallback(done, done));
    }

    /** Sets the topic's registration flag as the app knows it (no request). */
    public void updateTopicRegistration(String topicId, boolean isRegistered) {
        for (SubscribeInfo.TopicsEntity topic : getTopics()) {
            if (topic.getTopic_id() != null && topic.getTopic_id().equals(topicId)) {
                topic.setRegistered(isRegistered);
            }
        }
        storeTopics();
    }

    private void setTopics(List<SubscribeInfo.TopicsEntity> topics) {
        mTopics = new ArrayList<>(topics);
        storeTopics();
    }

    private void storeTopics() {
        prefs().setPrefString(PREF_TOPICS, mGson.toJson(getTopics()));
    }

    private List<SubscribeInfo.TopicsEntity> readStoredTopics() {
        String json = prefs().getPrefString(PREF_TOPICS, null);
        if (json != null) {
            try {
                List<SubscribeInfo.TopicsEntity> topics = mGson.fromJson(json,
                        new TypeToken<List<SubscribeInfo.TopicsEntity>>() {}.getType());
                if (topics != null) {
                    return new ArrayList<>(topics);
                }
            } catch (RuntimeException e) {
                log("readStoredTopics", String.valueOf(e));
            }
        }
        return new ArrayList<>();
    }

    private com.lorlemex.shared.WallaSharedPreferences prefs() {
        Context context = BaseMintApplication.getInstance();
        return com.lorlemex.shared.WallaSharedPreferences.getInstance(context);
    }

    private synchronized NotificationsApi api() {
        if (mApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(RetrofitCore.Companion.getHostOverrideInterceptor())
                    .build();
            mApi = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NotificationsApi.class);
        }
        return mApi;
    }

    private static void run(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    private static void log(String method, String message) {
        Logger.updateVisualLog(LogLevel.Error, "NotificationManager." + method, message);
    }

    /** A 2xx answer runs onSuccess; any other answer or a network failure runs onFail. */
    private static class ResultCallback implements Callback<ResponseBody> {
        private final Runnable mOnSuccess;
        private final Runnable mOnFail;

        ResultCallback(Runnable onSuccess, Runnable onFail) {
            mOnSuccess = onSuccess;
            mOnFail = onFail;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                response.body().close();
            }
            run(response.isSuccessful() ? mOnSuccess : mOnFail);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            log("request", String.valueOf(t));
            run(mOnFail);
        }
    }
}
