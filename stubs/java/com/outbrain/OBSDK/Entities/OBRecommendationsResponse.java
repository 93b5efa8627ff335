/* Stand-in for the Outbrain SDK's OBRecommendationsResponse (not served): the list of recommendations a fetch returns. This build never fetches any. */
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {

    private final ArrayList<OBRecommendation> recommendations;

    public OBRecommendationsResponse(List<OBRecommendation> recommendations) {
        this.recommendations = new ArrayList<>(recommendations);
    }

    public ArrayList<OBRecommendation> getAll() {
        return recommendations;
    }

    public OBRecommendation get(int index) {
        return recommendations.get(index);
    }
}
