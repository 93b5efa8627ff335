/*
 * Fetches a JSON array of live game data from the URL stored in settings under
 * "api_livegames_game_types" and hands the parsed LiveGamesScore list to an
 * OnLiveGamesDataReceived callback. The request goes on the application's Volley queue, so both
 * outcomes arrive later, asynchronously. Failures are logged, captured with the error message, and
 * passed to the callback as a string. The lazily created singleton keeps no state between calls.
 */
package com.solledex.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.api.parsers.LiveGamesParser;
import com.solledex.objects.livescore.LiveGamesScore;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class LiveGamesAPI {

    public static LiveGamesAPI INSTANCE;


    private LiveGamesAPI (Context context){
    }

    /**
     * Creates the instance on the first call only; the context argument is not stored, so later
     * contexts have no effect.
     */
    public static LiveGamesAPI getInstance(Context context) {
        if (INSTANCE == null){
            INSTANCE = new LiveGamesAPI(context);
        }
        return INSTANCE;
    }

    public void getLiveGamesData(final OnLiveGamesDataReceived listener){
        String url = WallaNewsSettings.getInstance().getSettingString("api_livegames_game_types");
        // With a missing or empty URL setting no request is sent, and neither callback method is
        // ever invoked.
        if (url != null && !url.isEmpty()){
            JsonArrayRequest jsObjRequest = new JsonArrayRequest
                    (url, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                                // An empty array still passes this check, because its text is
                                // "[]", so the parser runs and its result is delivered even when
                                // there are no entries.
                                if (response != null && !response.toString().isEmpty() && listener != null) {
                                    LiveGamesParser liveGamesParser = new LiveGamesParser(response);
                                    ArrayList<LiveGamesScore> liveGamesScores = liveGamesParser.getResult();
                                    listener.onReceived(liveGamesScores);
                                }
                        }
                    }, new Response.ErrorListener(){

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error goes both to the visual log and to a captured exception
                            // whose map carries the raw error message, which may be null.
                            Logger.updateVisualLog(LogLevel.Error, "getLiveGamesData", "LiveGamesAPI.java: " + error);
                            Map<String, String> map  = new HashMap<>();
                            map.put("errorMessage", error.getMessage());
                            Exception e = new Exception("LiveGamesAPI.java : getLiveGamesData");
                            Logger.lCapture("getLiveGamesData", e, map, 6);
                            if (listener != null)
                                listener.onErrorReceived(error.toString());
                        }
                    });
            WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
        }

    }

    /**
     * For each request that is actually sent, Volley calls exactly one of these two methods.
     */
    public interface OnLiveGamesDataReceived {
        void onReceived(ArrayList<LiveGamesScore> scores);

        void onErrorReceived(String errorMsg);
    }
}
