/*
 * Adapts a DYHttpBaseMsg to the queue's string request: it takes the method and URL from the
 * message, adds conditional headers for file downloads, serializes the JSON body and records its
 * size. On the network thread, parseNetworkResponse builds the DYHttpResponse. Delivery then hops
 * to one static single-thread executor shared by all requests, where onResponse or onError logs
 * stats and hands the result to the message's completeFunc. onResponse relies on
 * parseNetworkResponse having set mHttpResponse first.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.VolleyError;
import com.weldevex.http.volley.toolbox.HttpHeaderParser;
import com.weldevex.http.volley.toolbox.StringRequest;
import com.weldevex.state.DYStateHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DYHttpStringRequest extends StringRequest {

    private DYHttpResponse mHttpResponse;
    private Map<String, String> mRespondHeaders = new HashMap<>();
    private Map<String, String> mRequestHeaders = new HashMap<>();
    private DYHttpBaseMsg mMsg;
    private JSONObject mJsonBody;
    private int mBytesSent;
    /**
     * Shared by every instance, so the completion callbacks of all requests run one at a time in
     * submission order, off the thread that delivers them.
     */
    private static ExecutorService mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYHttpStringRequest"));

    public DYHttpStringRequest(DYHttpBaseMsg msg, JSONObject jsonBody) {
        // No error listener is passed because deliverError is overridden and routes errors itself.
        super(msg.getHTTPMethod(), msg.getFullUrl(), null, (Response.ErrorListener)null);
        mMsg = msg;
        mJsonBody = jsonBody;
        DYHttpBaseMsg.DYHttpMsgType msgType = mMsg.getMsgType();
        DYLogger.d("init DYHttpStringRequest,fullURL: ",mMsg.getFullUrl(),", msgType: ",msgType,",DYTime: ",DYLogger.getTimeSinceStartImMillis());
        switch (msgType){
            // Script and data downloads attach the stored modification value for their file name,
            // as If-Modified-Since or hashedExps respectively; when nothing is stored, the header
            // is left out.
            case MSG_GET_SCRIPTS:
                setHeaders("If-Modified-Since",mMsg);
                break;
            case MSG_GET_DATA:
                setHeaders("hashedExps",mMsg);
                break;
            default:
                break;
        }
        // 1 is the POST method
        if(msg.getHTTPMethod() == 1){
            mRequestHeaders.put("Content-Type","application/json");
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try{
            if(mJsonBody != null){
                // Uses the platform default charset. The byte length is kept so the DYHttpResponse
                // built later can report bytes sent, and it stays 0 for a null body.
                body = mJsonBody.toString().getBytes();
                mBytesSent = body.length;
            }
        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e,DYStrUtils.buildStr("DYHttpStringRequest error in getBody(), msgType=",mMsg != null ? mMsg.getMsgType() : null));
            mBytesSent = 0;
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Base-class headers are merged into the request's own map, overwriting any entry with the
        // same key, and that same mutable map is returned.
        Map<String, String> superHeaders = super.getHeaders();
        mRequestHeaders.putAll(superHeaders);
        return mRequestHeaders;
    }

    private void setHeaders(String headerText, DYHttpBaseMsg msg){
        // The cast requires script and data messages to be DYDownloadFileMsg instances; any other
        // class would throw ClassCastException in the constructor.
        String fileName = ((DYDownloadFileMsg)msg).getName();
        String fileModification = DYStateHandler.getState().getFileModification(fileName);
        if(!TextUtils.isEmpty(fileModification)){
            mRequestHeaders.put(headerText,fileModification);
        }
    }

    @Override
    public void deliverError(final VolleyError error) {
        DYRunnable runnable = new DYRunnable("DYHttpStringRequest onError") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onError(error);
            }
        };
        mSerialExecuter.execute(runnable);
    }

    public void onError(VolleyError error){
        mHttpResponse = new DYHttpResponse(error, mMsg, mBytesSent);
        DYLogger.w("error while talking to server: ",getStats(mHttpResponse.getErrorReason()));

        mMsg.completeFunc(mHttpResponse);
    }

    @Override
    protected void deliverResponse(final String response) {
        DYRunnable runnable = new DYRunnable("DYHttpStringRequest onResponse") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onResponse(response);
            }
        };
        mSerialExecuter.execute(runnable);
    }

    public void onResponse(String response) {
        String textResponse;
        // For file downloads the body is not logged, only a fixed marker. Other types log the
        // decoded text held by mHttpResponse rather than the response parameter.
        switch (mMsg.getMsgType()){
            case MSG_GET_DATA:
            case MSG_GET_SCRIPTS:
                textResponse = DYStrUtils.buildStr("file download ended");
                break;
            default:
                textResponse = mHttpResponse.getResponseString();
        }
        DYLogger.d(getStats(textResponse));
        mMsg.completeFunc(mHttpResponse);
    }

    private String getStats(String responseText){

        // Reports "error" as the result when no DYHttpResponse has been built yet.
        String result = mHttpResponse == null ? "error" : DYStrUtils.buildStr(mHttpResponse.getStatusCode());
        String body = mJsonBody == null ? "emptyBody" : mJsonBody.toString();

        return DYStrUtils.buildStr("DYTime: ",DYLogger.getTimeSinceStartImMillis(),", Http call got - result: " ,result, ", msg: ", mMsg.getMsgType(),
                ", Time took: " , mHttpResponse.getTotalTime(), "ms, url:", mMsg.getFullUrl(),",Body: ",body,
                ", response from server: ",responseText,"\n respond headers: ", mRespondHeaders.toString(),
                "\n" + " Request Header: ", mRequestHeaders.toString());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Runs on the network thread before delivery. The bytes counted in getBody are passed on,
        // and the response headers are kept for getStats.
        mHttpResponse = new DYHttpResponse(response,mMsg, mBytesSent);
        mRespondHeaders = response.headers;
        return Response.success(mHttpResponse.getResponseString(), HttpHeaderParser.parseCacheHeaders(response));
    }
}
