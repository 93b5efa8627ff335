/*
 * Base for every outgoing server message: subclasses supply the HTTP method, message type and
 * page-view section. This class resolves the target URL from settings for each type and snapshots
 * experiment and audience state for tracking messages at construction. It also turns a finished
 * DYHttpResponse into a DY_ON_SERVER_RESPONSE event for the dispatcher captured when the message
 * was created.
 */
package com.weldevex.http.messages;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;

import org.json.JSONArray;

public abstract class DYHttpBaseMsg {

    protected DYEventsDispatcher mDispatcher;
    protected String mFullUrl;
    private int mSesLoadSeq;
    private JSONArray mAudiences;
    private String mExperiments;
    /**
     * Wall-clock creation time in milliseconds, fixed when the instance is made.
     */
    private long mTimeCreated = System.currentTimeMillis();

    private static int sPageViews;

    public DYHttpBaseMsg() {
        // getMsgType is abstract and is called here before any subclass constructor body runs, so
        // subclasses must return their type without relying on their own fields.
        setExpsAndAudiences();
        mDispatcher =  DYEngine.getDispatcher();
    }

    private void setExpsAndAudiences(){
        DYHttpMsgType msgType = getMsgType();
        // Only the five tracking types capture experiments, audiences and the session load
        // sequence at creation; all other types leave them null and 0.
        switch (msgType){
            case MSG_CUSTOM_EVENT:
            case MSG_PAGE_VIEW:
            case MSG_TRACK_UNIT:
            case MSG_TRACK_SMART_OBJECT:
            case MSG_TRACK_RCOM:
                mExperiments = DYJSHandler.getInstance().getExperiments();
                mAudiences = DYJSHandler.getInstance().getAudiences();
                mSesLoadSeq = DYJSHandler.getInstance().getSesLoadSeq();
                break;
        }
    }

    public String getExperiments(){
        return mExperiments;
    }

    public JSONArray getAudiences(){
        return mAudiences;
    }

    public int getSesLoadSeq() {
        return mSesLoadSeq;
    }

    public long getTimeCreated(){
        return mTimeCreated;
    }

    public abstract int getHTTPMethod();

    public abstract DYHttpMsgType getMsgType();

    public abstract String getPageViewSection();

    public String getFullUrl() {
        // A URL set by a subclass wins. Otherwise the URL is the scheme, host and a type-specific
        // path joined with no separators added, and only recommendation requests switch to the
        // separate recommendation host.
        if(mFullUrl != null){
            return mFullUrl;
        }

        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
        String restHost = settings.getRestHost();
        String scheme = settings.getBackendScheme();
        String suffix = null;
        switch (getMsgType()){
            case MSG_PAGE_VIEW:
            case MSG_TRACK_UNIT:
            case MSG_CUSTOM_EVENT:
            case MSG_EVENTS:
                suffix = settings.getEventsAddress();
                break;
            case MSG_TRACK_SMART_OBJECT:
                suffix = settings.getLogVariationAddress();
                break;
            case MSG_TRACK_RCOM:
                suffix = settings.getRcomEventAddress();
                break;
            case MSG_ERROR_LOG:
                suffix = settings.getErrorLogAddress();
                break;
            case MSG_INIT:
                suffix = "/services/customer/init";
                break;
            case MSG_USER_IDENTIFIER:
                suffix = settings.getIdentifyUserAddress();
                break;
            case MSG_GET_RECOMMENDATION:
                restHost = settings.getRcomHost();
                suffix = settings.getRecommendationAddress();
                break;
            case MSG_SETTINGS:
                suffix = settings.getSettingsAddress();
                break;
        }
        return DYStrUtils.buildStr(scheme, restHost, suffix);
    }

    public int getPageViews(){
        // The counter is static and shared by all messages, and each call on a page-view message
        // adds one, so calling it twice for one page view counts two. For example, after three
        // page-view calls, any other type returns 3.
        if(getMsgType() == DYHttpMsgType.MSG_PAGE_VIEW){
            sPageViews++;
        }
        return sPageViews;
    }

    public void completeFunc(DYHttpResponse httpResponse){
        // Results reach listeners only as an event on the dispatcher taken in the constructor;
        // DYHttpStringRequest calls this from its shared executor thread.
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE,new DYServerResponseEventMsg(httpResponse)));
    }

    public enum DYHttpMsgType {
        MSG_INIT,
        MSG_CUSTOM_EVENT,
        MSG_USER_IDENTIFIER,
        MSG_SETTINGS,
        MSG_PAGE_VIEW,
        MSG_TRACK_UNIT,
        MSG_EVENTS,
        MSG_ERROR_LOG,
        MSG_GET_SCRIPTS,
        MSG_GET_DATA,
        MSG_CUSTOM_MSG,
        MSG_TRACK_SMART_OBJECT,
        MSG_UNDEFIND, MSG_GET_RECOMMENDATION, MSG_TRACK_RCOM
    }
}
