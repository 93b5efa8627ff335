package com.solledex.mail.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solledex.mail.objects.MailListObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions on mails sent to the mail server (POST mails/action): read, unread, flag, unflag, spam,
 * a move to a folder, a move to the trash and deletion, on one mail id or on a list of mails; and
 * the reset of the new-mail counter (POST counter/reset). On success the mails fetched and stored
 * change the same way (DataManager), then the listener gets the server's answer.
 */
public class PostMailsApi {

    static final String READ = "read";
    static final String UNREAD = "unread";
    static final String FLAG = "flag";
    static final String UNFLAG = "unflag";
    static final String SPAM = "spam";
    static final String MOVE = "move";
    static final String TRASH = "trash";
    static final String DELETE = "delete";

    private static final int SPAM_FOLDER_ID = -1001;
    private static final int TRASH_FOLDER_ID = -1004;

    private final Context mContext;
    private final List<String> mMailIds = new ArrayList<>();
    private final Response.Listener<JSONObject> mListener;
    private final Response.ErrorListener mErrorListener;

    /** For calls on no mail (resetCounter). */
    public PostMailsApi(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mErrorListener = errorListener;
    }

    /** For an action on the mail with this id. */
    public PostMailsApi(Context context, String mailId, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        this(context, listener, errorListener);
        mMailIds.add(mailId);
    }

    /** For an action on each of these mails (by their ids). */
    public PostMailsApi(Context context, List<MailListObject.EmailsEntity> mails,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(context, listener, errorListener);
        for (MailListObject.EmailsEntity mail : mails) {
            mMailIds.add(mail.getId());
        }
    }

    public void setRead() {
        action(READ, 0);
    }

    public void setUnRead() {
        action(UNREAD, 0);
    }

    public void setFlag() {
        action(FLAG, 0);
    }

    public void setUnFlag() {
        action(UNFLAG, 0);
    }

    public void setAsSpam() {
        action(SPAM, SPAM_FOLDER_ID);
    }

    public void moveToFolder(int folderId) {
        action(MOVE, folderId);
    }

    public void moveToTrash() {
        action(TRASH, TRASH_FOLDER_ID);
    }

    /** Deletes the mails for good (the app does it to mails in the trash or the drafts). */
    public void delete() {
        action(DELETE, 0);
    }

    /** Sets the new-mail counter (the one the news app shows) back to zero. */
    public void resetCounter() {
        new MailRequest(mContext, Request.Method.POST, "counter/reset", new JSONObject(), mListener, mErrorListener)
                .send(mContext);
    }

    private void action(final String action, final int folderId) {
        JSONObject body = new JSONObject();
        try {
            body.put("action", action);
            body.put("ids", new JSONArray(mMailIds));
            if (action.equals(MOVE)) {
                body.put("folder_id", folderId);
            }
        } catch (JSONException ignored) {
            // only strings and numbers are put
        }
        new MailRequest(mContext, Request.Method.POST, "mails/action", body, response -> {
            DataManager.getInstance(mContext).onMailsChanged(mMailIds, action, folderId);
            mListener.onResponse(response);
        }, mErrorListener).send(mContext);
    }
}
