package com.solledex.mail.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solledex.mail.objects.MailObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a mail, or saves it as a draft, through the mail server (POST compose/send): its type
 * (new, reply, forward), subject, HTML body, recipients and attachments (the server's files: those
 * of the mail replied to or forwarded, and the uploaded ones). A draft saved before is named by its
 * swid, so the server updates it (or sends it); a reply or forward names the mail it answers by its
 * swid (correlation id). The server's answer holds the swid of the mail saved.
 */
public class PostComposeApi {

    private final Context mContext;
    private final Response.Listener<JSONObject> mListener;
    private final Response.ErrorListener mErrorListener;
    private String mSwid;
    private String mCorrelationId;
    private List<MailObject.AttachmentsEntity> mAttachments = new ArrayList<>();
    private List<String> mTo = new ArrayList<>();
    private List<String> mCc = new ArrayList<>();
    private List<String> mBcc = new ArrayList<>();

    public PostComposeApi(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mErrorListener = errorListener;
    }

    /** The swid of the draft this mail was saved as. */
    public void setSwid(String swid) {
        mSwid = swid;
    }

    /** The swid of the mail replied to or forwarded. */
    public void setCorrelationId(String correlationId) {
        mCorrelationId = correlationId;
    }

    public void setAttachments(List<MailObject.AttachmentsEntity> attachments) {
        mAttachments = attachments;
    }

    /** The To addresses. */
    public void setToContacts(List<String> addresses) {
        mTo = addresses;
    }

    public void setCcContacts(List<String> addresses) {
        mCc = addresses;
    }

    public void setBccContacts(List<String> addresses) {
        mBcc = addresses;
    }

    /**
     * Sends the mail (isDraft false) or saves it as a draft.
     *
     * @param type new, reply or forward
     */
    public void sendMail(String type, String subject, String html, boolean isDraft) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("subject", subject);
            body.put("html", html == null ? "" : html);
            body.put("is_draft", isDraft);
            body.put("swid", mSwid);
            body.put("correlation_id", mCorrelationId);
            body.put("to", recipients(mTo));
            body.put("cc", recipients(mCc));
            body.put("bcc", recipients(mBcc));
            body.put("attachments", attachments());
        } catch (JSONException ignored) {
            // only strings, booleans and arrays are put
        }
        new MailRequest(mContext, Request.Method.POST, "compose/send", body, mListener, mErrorListener)
                .send(mContext);
    }

    private static JSONArray recipients(List<String> addresses) throws JSONException {
        JSONArray array = new JSONArray();
        if (addresses != null) {
            for (String address : addresses) {
                array.put(new JSONObject().put("email", address));
            }
        }
        return array;
    }

    /**
     * Each file by its server id (wid): a file already on the server has it, an uploaded one has it
     * in the server's answer to the upload.
     */
    private JSONArray attachments() throws JSONException {
        JSONArray array = new JSONArray();
        if (mAttachments == null) {
            return array;
        }
        for (MailObject.AttachmentsEntity attachment : mAttachments) {
            String wid = attachment.getWid();
            if (wid == null && attachment.getResponseJSON() != null) {
                try {
                    wid = new JSONObject(attachment.getResponseJSON()).optString("wid", null);
                } catch (JSONException notJson) {
                    // not the server's answer to an upload: the file is not sent
                }
            }
            if (wid != null) {
                array.put(new JSONObject().put("wid", wid));
            }
        }
        return array;
    }
}
