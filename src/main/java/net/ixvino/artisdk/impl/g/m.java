package net.ixvino.artisdk.impl.g;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's stored values, in its own preferences file: the key/value pairs its web content sets
 * (setValue), among them the advertising id under "adid", and the device's SDK id, made once.
 */
public final class m {

    private static final String PREFS_NAME = "ixvino_artisdk";
    private static final String KEY_ADID = "adid";
    private static final String KEY_UUID = "__uuid";

    private static m instance;

    private final SharedPreferences prefs;

    private m(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized m a(Context context) {
        if (instance == null) {
            instance = new m(context);
        }
        return instance;
    }

    /** Stores a value; a null value removes the key. */
    public void b(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** The device's SDK id, made and stored on first use. */
    public synchronized String c() {
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** The stored advertising id, or null. */
    public String d() {
        return prefs.getString(KEY_ADID, null);
    }

    /** Every stored value set through b(), the SDK id left out. */
    public HashMap<String, String> e() {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!KEY_UUID.equals(entry.getKey()) && entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return values;
    }
}
