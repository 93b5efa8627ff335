package com.melsalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.melsalix.sdk.utils.BKURLEncoder;
import com.solledex.core.rest.RetrofitCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * The audience-data SDK: an app puts key/value pairs about its user; they wait in a queue kept in
 * the SDK's preferences (the latest value of each key) and are sent, a batch at a time on the
 * SDK's own thread, as the query of a request for the site id.
 *
 * The SDK's own server cannot be had: a batch is sent only to the app's host-override setting
 * (RetrofitCore.hostOverride), at path "site/<site id>"; without the setting nothing is sent and
 * the pairs stay queued. A sent batch leaves the queue; a failed one stays for the next put.
 */
public class MelsaLix {

    /** Hears, through the handler given to getInstance, the result of each batch sent. */
    public interface Callback {
        void onDataPosted(boolean success, String message);
    }

    private static final String TAG = "MelsaLix";
    private static final String PREFS_NAME = "melsalix_queue";
    private static final String KEY_QUEUE = "pending";
    private static final int TIMEOUT_MS = 15000;

    private static MelsaLix instance;

    private final SharedPreferences prefs;
    private final boolean devMode;
    private final boolean printEvents;
    private final String siteId;
    private final String appVersion;
    private final Callback callback;
    private final Handler handler;
    private final boolean spacePercentEncoded;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MelsaLix(Context context, boolean devMode, boolean printEvents, String siteId,
                     String appVersion, Callback callback, Handler handler, boolean spacePercentEncoded) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.devMode = devMode;
        this.printEvents = printEvents;
        this.siteId = siteId;
        this.appVersion = appVersion;
        this.callback = callback;
        this.handler = handler;
        this.spacePercentEncoded = spacePercentEncoded;
    }

    /**
     * Makes the instance on the first call (later calls return it as made). The activity is not
     * needed; devMode logs each batch; printEvents logs each pair put; a space is encoded as %20
     * rather than + when spacePercentEncoded.
     */
    public static synchronized MelsaLix getInstance(Activity activity, Context context, boolean devMode,
                                                    boolean printEvents, String siteId, String appVersion,
                                                    Callback callback, Handler handler,
                                                    boolean spacePercentEncoded) {
        if (instance == null) {
            instance = new MelsaLix(context, devMode, printEvents, siteId, appVersion, callback,
                    handler, spacePercentEncoded);
        }
        return instance;
    }

    /** The instance made by getInstance(...), or null before. */
    public static synchronized MelsaLix getInstance() {
        return instance;
    }

    public boolean isSpacePercentEncoded() {
        return spacePercentEncoded;
    }

    /** Queues the pair (a null value as empty) and sends the queue. */
    public void put(final String key, final String value) {
        if (key == null) {
            return;
        }
        if (printEvents) {
            Log.d(TAG, key + " = " + value);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject queue = readQueue();
                try {
                    queue.put(key, value == null ? "" : value);
                } catch (JSONException e) {
                    return;
                }
                writeQueue(queue);
                send();
            }
        });
    }

    /** On the SDK's thread. */
    private void send() {
        HttpUrl host = RetrofitCore.Companion.getHostOverride();
        if (host == null) {
            if (devMode) {
                Log.d(TAG, "no host-override setting: " + readQueue().length() + " pairs stay queued");
            }
            return;
        }
        JSONObject queue = readQueue();
        if (queue.length() == 0) {
            return;
        }
        StringBuilder url = new StringBuilder(host.newBuilder().encodedPath("/site/")
                .addPathSegment(siteId == null ? "" : siteId).build().toString());
        url.append('?');
        try {
            url.append("appver=").append(BKURLEncoder.encode(appVersion == null ? "" : appVersion, "UTF-8"));
            Iterator<String> keys = queue.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                url.append('&').append(BKURLEncoder.encode(key, "UTF-8")).append('=')
                        .append(BKURLEncoder.encode(queue.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            report(false, e.toString());
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                // Only the pairs sent leave the queue; one put meanwhile would be on this thread too.
                JSONObject left = readQueue();
                Iterator<String> sent = queue.keys();
                while (sent.hasNext()) {
                    String key = sent.next();
                    if (queue.optString(key).equals(left.optString(key, null))) {
                        left.remove(key);
                    }
                }
                writeQueue(left);
                report(true, "sent " + queue.length() + " pairs");
            } else {
                report(false, "answer " + code);
            }
        } catch (Exception e) {
            report(false, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final boolean success, final String message) {
        if (devMode) {
            Log.d(TAG, (success ? "ok: " : "failed: ") + message);
        }
        if (callback == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                callback.onDataPosted(success, message);
            }
        };
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }

    private JSONObject readQueue() {
        try {
            return new JSONObject(prefs.getString(KEY_QUEUE, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void writeQueue(JSONObject queue) {
        prefs.edit().putString(KEY_QUEUE, queue.toString()).apply();
    }
}
