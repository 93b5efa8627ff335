/*
 * Turns a Throwable into a JSON report with its class name, message and stack lines, and sends it
 * as MSG_ERROR_LOG. If the server answers 200 while writeLogToFile is 1 and the reply says
 * "log_missing", the message attaches the log file content as fullLog and dispatches itself again
 * as DY_ON_EXCEPTION_HAPPENED. A 200 reply under any other writeLogToFile value turns on writing
 * logs to file instead.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.settings.DYSettingsHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYErrorLogMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    /**
     * The field is initialized before the constructor body runs, so createJson always has an
     * object to fill.
     */
    private JSONObject errorJson = new JSONObject();

    public DYErrorLogMsg(Throwable e) {
        createJson(e);
    }

    public JSONObject getJsonError(){
        return errorJson;
    }

    private void createJson(Throwable e){
        try {
            errorJson.put("name", e.getClass().getName());
            // With org.json, putting a null value removes the key. A Throwable with no message
            // therefore yields a report without "reason".
            errorJson.put("reason", e.getMessage());
            JSONArray stack = new JSONArray();
            for (StackTraceElement element : e.getStackTrace()) {
                stack.put(element.toString());
            }
            errorJson.put("stack", stack);
        } catch (Exception er) {

        }

    }

    public void setFullLog(String log){
        try {
            errorJson.put("fullLog", log);
        }catch (JSONException jsone){
        }

    }

    public boolean isFullLogNull(){
        // opt returns null for an absent key. The result stays true until setFullLog stores a
        // non-null log, and setFullLog(null) leaves it true.
        return (errorJson.opt("fullLog") == null);
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_ERROR_LOG;
    }

    @Override
    public void completeFunc(DYHttpResponse httpResponse) {
        if (httpResponse.getStatusCode() == 200) {
            if (DYSettingsHandler.getSettings().getWriteLogToFile()==1){
                // optString returns an empty string for a missing key, so only an explicit
                // "log_missing" triggers the resend.
                String errorStatus = httpResponse.getResponseJson().optString("errorStatus");
                if (errorStatus!=null && errorStatus.equals("log_missing")) {
                    DYLogger.d("log file is missing on server,trying to send");
                    setFullLog(DYFilePaths.getLogFileContent());
                    // Re-dispatches this same object, with the errorJson it has already built plus
                    // fullLog, through the engine's dispatcher.
                    DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED, this));
                }
            } else {
                DYLogger.setWriteLogsToFile(true);
            }
        }
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        return "";
    }
}
