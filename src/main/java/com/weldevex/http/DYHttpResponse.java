/*
 * Wraps the outcome of one HTTP exchange into a single result object, built either from a received
 * NetworkResponse or from a VolleyError. The success path decodes the body as UTF-8, counts the
 * bytes received, parses JSON for most message types, and sets the error flag from the status code
 * and a server-sent error field. The error path only records timing, bytes sent and the error
 * message. Both constructors catch and log any exception, so a half-filled object can still be
 * returned.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class DYHttpResponse {

    /**
     * True when the status is anything but 200 or 304, when the body carried a non-empty error
     * field, or when the object was built from a VolleyError.
     */
    private boolean mIsError = false;
    private int mStatusCode, mBytesSent, mBytesRecieved;
    private DYHttpBaseMsg.DYHttpMsgType mMsgType;
    private JSONObject mResponseJson;
    private String mResponseString;
    private DYHttpBaseMsg mMsg;
    private long mTotalTimeMS;
    private String mErrorReason;
    private Map<String, String> mResponseHeaders;
    private NetworkResponse mResponse;


    public DYHttpResponse(NetworkResponse response, DYHttpBaseMsg msg, int byteSent) {
        try {

            setMsg(msg);
            if (response != null) {
                mResponse = response;
                mTotalTimeMS = response.networkTimeMs;
                mBytesSent = byteSent;
                updateFullResponseText();
                mStatusCode = mResponse.statusCode;
                mResponseHeaders = mResponse.headers;
                // Only 200 and 304 count as success, so for example 201 or 204 is marked as an
                // error even when the body is valid.
                if (mStatusCode != 200 && mStatusCode != 304) {
                    mIsError = true;
                }
            }
            // mErrorReason is set by updateFullResponseText from the JSON error field; optString
            // gives an empty string when the field is missing, so only a real error message flips
            // the flag.
            if (!TextUtils.isEmpty(mErrorReason)) {
                mIsError = true;
            }
        } catch (Exception e) {
            DYLogger.e(DYStrUtils.buildStr("Error in DYHttpResponse", ",Exception: ", e, ", URL: ",msg.getFullUrl()));
        }
    }

    public DYHttpResponse(VolleyError error, DYHttpBaseMsg msg, int byteSent) {
        //called on error from volley
        try {
            setMsg(msg);
            if (error != null) {
                // The status code, headers and body stay unset on this path, so getStatusCode
                // returns 0 for these results.
                mTotalTimeMS = error.getNetworkTimeMs();
                mBytesSent = byteSent;
                mIsError = true;
                mErrorReason = error.getMessage();
            }
        } catch (Exception e) {
            DYLogger.e(DYStrUtils.buildStr("Error in DYHttpResponse", ",Exception: ", e, ", URL: ",msg.getFullUrl()));
        }
    }

    private void setMsg(DYHttpBaseMsg msg) {
        if (msg != null) {
            mMsg = msg;
            mMsgType = mMsg.getMsgType();
        }
    }

    private void updateFullResponseText() throws Exception {

        try {
            if (mResponse != null) {
                if (mResponse.data != null) {
                    mBytesRecieved = mResponse.data.length;
                    mResponseString = new String(mResponse.data, "UTF-8");
                }
            }
            if (mResponseString != null && !TextUtils.isEmpty(mResponseString.trim())) {// files are not JSON, so we don't parse it here
                // Bodies of user-identifier, script and data messages are kept only as text; every
                // other type is expected to be JSON, and a parse failure is caught below, which
                // leaves mResponseJson null.
                if (mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_USER_IDENTIFIER && mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS && mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA) {
                    mResponseJson = new JSONObject(mResponseString);
                }
                if (mResponseJson != null) {
                    mErrorReason = mResponseJson.optString("error");
                }
            }

        } catch (Exception e) {
            DYLogger.e("exception: ",e,"ResponseString: ",mResponseString,"msgType: ",mMsgType);
        }
    }

    public String getResponseString() {
        return mResponseString;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    public JSONObject getResponseJson() {
        return mResponseJson;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isError() {
        return mIsError;
    }

    public String getErrorReason() {
        return mErrorReason;
    }

    public DYHttpBaseMsg getMsg() {
        return mMsg;
    }

    /**
     * Network time in milliseconds, boxed; it is 0 when the constructor received neither a
     * response nor an error.
     */
    public Long getTotalTime() {
        return mTotalTimeMS;
    }

    public DYHttpBaseMsg.DYHttpMsgType getMsgType() {
        return mMsgType;
    }

    public int getBytesSent() {
        return mBytesSent;
    }

    public int getBytesRecieved() {
        return mBytesRecieved;
    }
}
