package com.weldevex.engine;

import org.json.JSONArray;

/**
 * Gets the result of one DYEngine.getRecommendations call.
 */
public interface DYRecommendationListenerItf {

    /**
     * The "slots" of the recommendation response, or null when there is no widget of that id or the
     * request failed.
     */
    void onRecommendationResult(JSONArray slots);
}
