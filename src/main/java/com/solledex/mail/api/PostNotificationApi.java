package com.solledex.mail.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solledex.mail.MailManager;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes this device to the signed-in user's mail push notifications, or ends that, on the mail
 * server (POST notifications/subscribe or notifications/unsubscribe with the device id and the
 * news app's push token).
 */
public class PostNotificationApi {

    private final Context mContext;
    private final Response.Listener<JSONObject> mListener;
    private final Response.ErrorListener mErrorListener;

    public PostNotificationApi(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mErrorListener = errorListener;
    }

    public void subscribe() {
        post("notifications/subscribe", MailManager.getInstance().getFcmToken());
    }

    public void unsubscribe() {
        post("notifications/unsubscribe", null);
    }

    private void post(String path, String token) {
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", GeneralUtils.getUniqueDeviceID(mContext));
            if (token != null) {
                body.put("token", token);
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        new MailRequest(mContext, Request.Method.POST, path, body, mListener, mErrorListener).send(mContext);
    }
}
