/*
 * Loads astrology data from two configured endpoints and keeps the results in public fields that
 * callers read after a callback. getAstrologyZodiacList fetches every sign into a map keyed by ID
 * and an ordered list; getAstrologyZodiac fetches today's and tomorrow's text for one sign into
 * mCurrentZodiac. Each outcome goes to an IGeneralListener as a source and status pair, and
 * network failures are logged and captured with the error text. Requests use the application's
 * shared Volley queue, and one lazily created instance holds all the state.
 */
package com.solledex.network.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.objects.astrology.Zodiac;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Enums;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Data layer entry point, keep the data and status in memory
 */
public class WallaAstrologyAPI {
    private static WallaAstrologyAPI INSTANCE;
    public boolean mIsAstrologyZodiacDone;
    public boolean mIsAstrologyListDone;
    public HashMap<Integer, Zodiac> mZodiacHashList;
    public Zodiac mCurrentZodiac;
    public ArrayList<Zodiac> mZodiacArrayList;

    private WallaAstrologyAPI(Context c) {
    }

    public static WallaAstrologyAPI getInstance(Context c) {
        if (INSTANCE == null) {
            INSTANCE = new WallaAstrologyAPI(c);
        }

        return INSTANCE;
    }

    /**
     * method to only get the all possible Zodiacs
     *
     * @param listener (IGeneralListener):the entity that call to this request
     * @return sets mZodiacHashList
     */
    public void getAstrologyZodiacList(final IGeneralListener listener) {
        mIsAstrologyZodiacDone = false;
        mIsAstrologyListDone = false;

        final String url = WallaNewsSettings.getInstance().getSettingString("api_astrology");
        JsonArrayRequest jsonRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    // Both collections are sized from the response; an empty array leaves them
                    // empty and still reports success.
                    mZodiacHashList = new HashMap<>(response.length());
                    mZodiacArrayList = new ArrayList<>(response.length());
                    for (int i = 0; i < response.length(); i++) {
                        Zodiac astrology = new Zodiac();
                        astrology.ID = response.getJSONObject(i).getInt("id");
                        astrology.Name = response.getJSONObject(i).getString("name");
                        // The ID indexes Consts.ZODIAC_IMAGES directly, so an ID outside that
                        // array throws and the catch reports Fail; ID 3 gives "zodiac_" followed
                        // by the name at index 3.
                        astrology.ImageName = String.format("zodiac_%s", Consts.ZODIAC_IMAGES[(astrology.ID)]);
                        mZodiacHashList.put(astrology.ID, astrology);
                        mZodiacArrayList.add(astrology);
                    }
                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = Helpers.getErrorMessage(error, url);

                Logger.updateVisualLog(LogLevel.Error, "getAstrologyZodiacList", "WallaAstrologyAPI.java: " + error);
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("errorMessage", errorMessage);
                Logger.lCapture("getAstrologyZodiacList", new Exception("getAstrologyZodiacList : WallaAstrologyAPI.java"), eventParams, 6);

                // Only the map is cleared here; mZodiacArrayList keeps its previous contents.
                mZodiacHashList = null;
                if (listener != null) {
                    listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                }
            }
        });

        WallaApplication.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * method to get a single Zodiac's data(by id, name)
     *
     * @param zodiacID (int)
     * @param name     (String)
     * @param listener (IGeneralListener):the entity that call to this request
     * @return sets mCurrentZodiac
     */
    public void getAstrologyZodiac(final int zodiacID, final String name, final IGeneralListener listener) {
        mIsAstrologyZodiacDone = false;

        String url = WallaNewsSettings.getInstance().getSettingString("api_asrology_zodiac");
        // The zodiac ID is formatted into the URL setting, so the setting must hold a slot for it.
        final String fullPathUrl = String.format(url, zodiacID);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, fullPathUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // ID and name come from the caller, not the response; if "today" or "tomorrow"
                    // is missing, getString throws and the catch sets mCurrentZodiac to null.
                    mCurrentZodiac = new Zodiac();
                    mCurrentZodiac.ID = zodiacID;
                    mCurrentZodiac.Name = name;
                    mCurrentZodiac.ImageName = String.format("zodiac_%s", Consts.ZODIAC_IMAGES[zodiacID]);
                    mCurrentZodiac.Today = response.getString("today");
                    mCurrentZodiac.Tomorrow = response.getString("tomorrow");

                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                    }
                } catch (Exception e) {

                    mCurrentZodiac = null;
                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);

                Logger.updateVisualLog(LogLevel.Error, "getAstrologyZodiac", "WallaAstrologyAPI.java: " + errorMessage);
                Map<String, String> eventParams = new HashMap<>();
                // The captured parameter uses the raw Volley message, while the visual log above
                // uses the text built by Helpers.getErrorMessage.
                eventParams.put("errorMessage", error.getMessage());
                Logger.lCapture("getAstrologyZodiac", new Exception("getAstrologyZodiac : WallaAstrologyAPI.java"), eventParams, 6);

                mCurrentZodiac = null;
                if (listener != null) {
                    listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                }

            }
        });
        WallaApplication.getInstance().addToRequestQueue(jsonRequest);
    }
}
