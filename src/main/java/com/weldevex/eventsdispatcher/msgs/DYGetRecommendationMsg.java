/*
 * Requests recommendations for a widget id and a JSON context, and attaches the user's affinities
 * as they stand when the message is built. On completion it first runs the base completeFunc, then
 * reads the "slots" array from a 200 response. When slots exist it dispatches a
 * DY_TRACK_RCOM_EVENT carrying the full response and "WRIMP". In every outcome it hands the
 * result, possibly null, to the listener if one was given.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYGetRecommendationMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    /**
     * Not set by the constructor, so it stays null until setWidget is called.
     */
    private JSONObject mWidget;
    private JSONObject mContext;
    private String mWidgetId;
    private JSONObject mAffinities;

    private boolean mItemsIdOnly;
    private DYRecommendationListenerItf mListener;

    public DYGetRecommendationMsg(String widgetID, JSONObject context, boolean itemsIdOnly, DYRecommendationListenerItf listener){

        mContext = context;
        mWidgetId = widgetID;
        // The affinities are fetched once, here, not when the request is sent.
        mAffinities = DYUserDataHandler.getInnerUserData().getUserAffinities();
        mItemsIdOnly = itemsIdOnly;
        mListener = listener;
    }

    public DYRecommendationListenerItf getListener() {
        return mListener;
    }

    public boolean getItemsIdOnly()
    {
        return mItemsIdOnly;
    }

    public void setWidget(JSONObject widget)
    {
        mWidget = widget;
    }

    public JSONObject getContext() {
        return mContext;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public JSONObject getWidget() {
        return mWidget;
    }

    public JSONObject getAffinities() {
        return mAffinities;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_GET_RECOMMENDATION;
    }

    @Override
    public void completeFunc(DYHttpResponse httpResponse) {
        super.completeFunc(httpResponse);
        int statusCode = httpResponse.getStatusCode();
        // Stays null for a non-200 status, for a response without "slots", or when the exception
        // comes before the slots are read. In each of those cases the listener receives null.
        JSONArray result = null;
        if (statusCode==200){
            try{
                JSONObject responseJson = httpResponse.getResponseJson();
                result = responseJson.optJSONArray("slots");
                DYLogger.d(DYStrUtils.buildStr("Got recommendation results, slots=", result));

                if (result!=null)
                    mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT,new DYTrackRcomEvent(mContext,mWidgetId,responseJson,"WRIMP",null)));
            } catch (Exception e){
                DYLogger.d(DYStrUtils.buildStr("Got recommendation results, err=", e.getMessage()));
            }
        } else {
            DYLogger.d(DYStrUtils.buildStr("Got recommendation results, http is not ok"));
        }
        // A null listener is allowed; the tracking event above is still dispatched.
        if (mListener!=null)
            mListener.onRecommendationResult(result);

    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        return null;
    }
}
