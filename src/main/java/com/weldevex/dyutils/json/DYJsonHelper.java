package com.weldevex.dyutils.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the SDK.
 */
public final class DYJsonHelper {

    private DYJsonHelper() {
    }

    /**
     * Returns a new object holding the keys of both, the second's value winning where a key is in
     * both. Neither argument is changed (the second is often the user data's cached JSON); a null
     * argument adds nothing.
     */
    public static JSONObject mergeJsonObjects(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        copyInto(first, merged);
        copyInto(second, merged);
        return merged;
    }

    private static void copyInto(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                // A non-finite number cannot be put; that key is left out.
            }
        }
    }
}
