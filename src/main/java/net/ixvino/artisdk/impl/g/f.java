package net.ixvino.artisdk.impl.g;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Logs the publisher's init parameters, a key and value a line, as AMInitParams receives them.
 */
public final class f {

    private static final String TAG = "HDK:: params";

    private f() {
    }

    public static void a(JSONObject params) {
        if (params == null) {
            i.a(TAG, "no init params");
            return;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            i.a(TAG, key + " = " + params.opt(key));
        }
    }
}
