package com.weldevex.state;

import org.json.JSONObject;

/**
 * One recommendation response kept in DYState under its widget id, with the page context it was
 * asked for, so later click and impression events can report against it.
 */
public class DYRecommendationHolder {

    private final JSONObject mRecommendations;
    private final JSONObject mContext;

    public DYRecommendationHolder(JSONObject recommendations, JSONObject context) {
        mRecommendations = recommendations;
        mContext = context;
    }

    public JSONObject getRecommendations() {
        return mRecommendations;
    }

    public JSONObject getContext() {
        return mContext;
    }
}
