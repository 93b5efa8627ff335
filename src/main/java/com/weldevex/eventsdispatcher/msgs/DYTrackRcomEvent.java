/*
 * Recommendation tracking message that is both an HTTP message and a dispatcher event. It keeps
 * the context, widget id, recommendations JSON, tracking type and SKU array as passed. On each
 * call it derives the feed id and the distinct strategy ids from the recommendations JSON.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Track an recommendation event
 */
public class DYTrackRcomEvent extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private JSONObject mContext;
    private JSONObject mRecommendations;
    private String mWidgetId;
    private String mType;
    private String[] mSkus;

    /**
     * Tracking-type values; the constructor accepts any string as the type and does not check it
     * against these.
     */
    public static final String WRIMP = "WRIMP";
    public static final String PRIMP = "PRIMP";
    public static final String PCLICK = "PCLICK";

    public DYTrackRcomEvent(JSONObject context, String widgetId, JSONObject recommendations, String trackingType, String[] skus) {
        mRecommendations = recommendations;
        mContext = context;
        mWidgetId = widgetId;
        mType = trackingType;
        mSkus = skus;
    }

    public String[] getSkues() {
        return mSkus;
    }

    public String getFeedId() {
        // Reads the "fId" key on each call, so the recommendations object must be non-null;
        // optString yields an empty string when the key is absent.
        return mRecommendations.optString("fId");
    }

    public String getType() {
        return mType;
    }

    public JSONObject getRecommendations() {
        return mRecommendations;
    }

    public JSONObject getContext() {
        return mContext;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public JSONArray getStrategiesIds() {
        JSONArray rv = null;
        try {
            // Collects each slot's "strId" once, so slots with ids a, b, a give an array holding a
            // and b, in HashSet order rather than slot order. A missing "slots" array, a slot that
            // is not an object or a slot without "strId" leaves the result null.
            JSONArray slots = mRecommendations.optJSONArray("slots");
            if (slots != null) {
                //we want a distinct array of strategies on that recommendations.Because JSONArray don't implement
                //"contains" functionality we use this lines.
                HashSet<String> set = new HashSet<>();
                for (int i = 0; i < slots.length(); i++) {
                    String strId = slots.getJSONObject(i).getString("strId");
                    if (!set.contains(strId)) {
                        set.add(strId);
                    }
                }
                rv = new JSONArray(set);
            }
        } catch (Exception e) {
            //No worries, we return null
        }
        return rv;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_RCOM;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        // Unlike the settings, custom-event and unit messages, this returns null rather than an
        // empty string.
        return null;
    }
}
