/*
 * Fetches live game scores as a JSON array from a URL held in the app settings, parses them with
 * LiveGamesParser and hands the list to a caller-supplied listener. The request goes on the
 * application's shared Volley queue, so both callbacks arrive later, off the calling path.
 * Failures are logged, captured together with the error message, and passed to the listener as
 * text. One lazily created instance is shared through getInstance.
 */
package com.solledex.network.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.network.api.parsers.LiveGamesParser;
import com.solledex.objects.livescore.LiveGamesScore;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class LiveGamesAPI {
    public static LiveGamesAPI INSTANCE;

    private LiveGamesAPI(Context c) {
    }

    /**
     * Creates the shared instance on the first call; the context argument is accepted but not
     * kept.
     */
    public static LiveGamesAPI getInstance(Context c) {
        if (INSTANCE == null) {
            INSTANCE = new LiveGamesAPI(c);
        }
        return INSTANCE;
    }

    /**
     * When the "api_livegames_game_types" setting is null or empty, no request is queued and the
     * listener is never called, neither for success nor for error.
     */
    public void getLiveGamesData(final OnLiveGamesDataReceived listener) {
        String settingString = WallaNewsSettings.getInstance().getSettingString("api_livegames_game_types");

        if (settingString != null && !settingString.isEmpty()) {

            JsonArrayRequest jsonRequest = new JsonArrayRequest(settingString, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Parsing happens only when a listener exists, since the parsed list would
                    // otherwise have nowhere to go.
                    if (response != null && !response.toString().isEmpty()) {
                        if (listener != null) {
                            LiveGamesParser parser = new LiveGamesParser(response);
                            ArrayList<LiveGamesScore> result = parser.getResult();
                            listener.onReceived(result);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    Logger.updateVisualLog(LogLevel.Error, "getLiveGamesData", "LiveGamesAPI.java: " + error);
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("errorMessage", error.getMessage());
                    Logger.lCapture("getLiveGamesData", new Exception("LiveGamesAPI.java : getLiveGamesData"), eventParams, 6);

                    if (listener != null) {
                        listener.onErrorReceived(error.toString());
                    }
                }
            });

            WallaApplication.getInstance().addToRequestQueue(jsonRequest);
        }
    }

    /*--- Interface --- */
    public interface OnLiveGamesDataReceived {
        void onReceived(ArrayList<LiveGamesScore> scoreList);

        void onErrorReceived(String errorDescription);
    }
}
