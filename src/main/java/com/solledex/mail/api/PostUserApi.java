package com.solledex.mail.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes of the user's mail preferences sent to the mail server (POST user/prefs, one setting a
 * call): the mobile signature and whether it is on, saving sent mails, adding recipients to the
 * contacts, the mail domain and the notifications state. The listener gets the server's answer
 * (the preferences as they now are) and then the preferences DataManager holds are stored.
 */
public class PostUserApi {

    private final Context mContext;
    private final Response.Listener<JSONObject> mListener;
    private final Response.ErrorListener mErrorListener;

    public PostUserApi(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mErrorListener = errorListener;
    }

    public void setMobileSignatureActive(boolean isActive) {
        post("mobilesignisactive", isActive);
    }

    public void setMobileSignature(String signature) {
        post("mobilesigntext", signature);
    }

    /** Whether sent mails are kept in the sent folder. */
    public void setShowInSent(boolean isOn) {
        post("showinsent", isOn);
    }

    /** Whether recipients are added to the contacts: "1" yes, "0" no. */
    public void setAddRcpContacts(String state) {
        post("addrcptascontacts", Integer.valueOf(state));
    }

    /** The domain of the user's address (one of the server's domains). */
    public void setDomain(String domain) {
        post("domain", domain);
    }

    /** 0 off, 1 mails from contacts only, 2 all mails. */
    public void setNotificationState(int notificationState) {
        post("mobilepush", notificationState);
    }

    private void post(String key, Object value) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, value);
        } catch (JSONException ignored) {
            // a key is never null
        }
        new MailRequest(mContext, Request.Method.POST, "user/prefs", body, response -> {
            mListener.onResponse(response);
            DataManager.getInstance(mContext).saveUserPref();
        }, mErrorListener).send(mContext);
    }
}
