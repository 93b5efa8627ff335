package com.solledex.mail.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solledex.mail.api.volley_extension.VolleySingleton;
import com.solledex.mail.utils.WallaMailSettings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON call to the mail server's API: its address is the settings' BaseUrlNewApi holding the
 * call's path (e.g. "folders/-1000/mails?page=0"), and it carries the signed-in session's cookies.
 * A call is sent once (no retry, so a send or a move is never repeated) and never answered from
 * Volley's cache.
 */
class MailRequest extends JsonObjectRequest {

    private static final int TIMEOUT_MS = 15000;
    private final String mCookies;

    MailRequest(Context context, int method, String path, JSONObject body,
                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, apiUrl(context, path), body, listener, errorListener);
        mCookies = WallaMailSettings.getInstance(context).getCookies();
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
    }

    /** The API address of a path: BaseUrlNewApi holds one %s, e.g. "https://host/api/%s". */
    static String apiUrl(Context context, String path) {
        return String.format(WallaMailSettings.getInstance(context).getSettingString("BaseUrlNewApi"), path);
    }

    /** Queues the request on the mail module's Volley queue. */
    MailRequest send(Context context) {
        VolleySingleton.getInstance(context).getRequestQueue().add(this);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (mCookies != null) {
            headers.put("Cookie", mCookies);
        }
        return headers;
    }
}
