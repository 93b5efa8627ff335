/* Stand-in for the Outbrain SDK's Outbrain entry point (not served): a recommendation service with no content. fetchRecommendations answers on the main thread through the listener's failure callback; viewability tracking records nothing. */
package com.outbrain.OBSDK;

import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBFrameLayout;

public final class Outbrain {

    private static final String ABOUT_URL = "https://www.outbrain.com/what-is/";

    private Outbrain() {
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOutbrainRecommendationsFailure(
                new Exception("No recommendations: this build has no Outbrain service to serve them (" + request + ")")));
    }

    public static String getOutbrainAboutURL() {
        return ABOUT_URL;
    }

    public static void configureViewabilityPerListingFor(OBFrameLayout view, OBRecommendation recommendation) {
    }
}
