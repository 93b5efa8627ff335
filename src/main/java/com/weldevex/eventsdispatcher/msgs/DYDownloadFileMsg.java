/*
 * Downloads a file by URL and saves the response body under a folder chosen by the message type,
 * scripts or data, with the given file name. When the request completes it writes the file on 200
 * and only logs on 304. In every case it then dispatches DY_ON_SERVER_RESPONSE with the response
 * through the inherited mDispatcher.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYDownloadFileMsg extends DYHttpBaseMsg {

    private String mName;
    private DYHttpMsgType mType;

    public DYDownloadFileMsg(String fullFileUrl, DYHttpMsgType fileType, String filename) {

        mFullUrl = fullFileUrl;
        mType = fileType;
        mName = filename;
    }

    /**
     * Joins a folder, a slash and the file name. With MSG_GET_SCRIPTS and the name "a.js" the
     * result is the scripts folder followed by "/a.js". Any other type logs an error and leaves
     * the prefix empty, which gives just "/a.js".
     */
    private String buildPath(String fileName) {

        StringBuilder sb = new StringBuilder();
        switch (mType) {
            case MSG_GET_SCRIPTS:
                sb.append(DYFilePaths.getScriptsFolder());
                break;
            case MSG_GET_DATA:
                sb.append(DYFilePaths.getDataFolder());
                break;
            default:
                DYLogger.e("Http msg type does not match file download msg" + mType);
                break;
        }
        return sb.append("/").append(fileName).toString();
    }

    public String getName() {
        return mName;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        // Maps a missing type to MSG_UNDEFIND, so callers of this method never receive null.
        if (mType == null) {
            return DYHttpMsgType.MSG_UNDEFIND;
        }

        return mType;
    }

    @Override
    public void completeFunc(DYHttpResponse httpResponse) {
        int statusCode = httpResponse.getStatusCode();

        // Only 200 writes to disk. 304 leaves any existing file untouched, and any other status
        // writes nothing. All of them still reach the server-response event below.
        if (statusCode == 200) {
            String data = httpResponse.getResponseString();

            String filePath = buildPath(mName);
            if (DYFileWriter.writeToFile(data, filePath)) {
                DYLogger.d(DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download completed, path =", filePath));
            } else {
                DYLogger.e(DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download failed, path =", filePath));

            }
        } else if (statusCode == 304){
            DYLogger.d("Got NOT_MODIFIED from server file=" + mName);
        }
        // Notify the listeners that the server responded.
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE, new DYServerResponseEventMsg(httpResponse)));
    }

    @Override
    public int getHTTPMethod() {
        // Method code 0, where the other HTTP messages in this package use 1.
        return 0;
    }

    @Override
    public String getPageViewSection() {
        // Returns null, where most sibling messages return an empty string.
        return null;
    }
}
