/*
 * Loads the zodiac sign list, and one sign's today and tomorrow texts, from URLs held in settings,
 * using the Volley queue. Results are stored in public fields for callers to read after
 * IGeneralListener.onDone reports the AstrologyZodiacList or AstrologyZodiac source. Each Zodiac's
 * ImageName comes from Consts.ZODIAC_IMAGES indexed by the sign's ID. Any exception while parsing
 * a response is reported as Fail.
 */
package com.solledex.api;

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

public class WallaAstrologyAPI  {
    private static WallaAstrologyAPI INSTANCE;
    /**
     * Signs in response order; the map below indexes the same objects by ID, and with a duplicate
     * ID the later sign replaces the earlier one in the map while both stay in the list.
     */
    public ArrayList<Zodiac> mZodiacArrayList;
    public Zodiac mCurrentZodiac;
    /**
     * This class only ever sets these flags to false, at the start of a request.
     */
    public boolean mIsAstrologyListDone = false;
    public boolean mIsAstrologyZodiacDone = false;
    public HashMap<Integer ,Zodiac> mZodiacHashList;

    private WallaAstrologyAPI (Context context){

    }

    public static WallaAstrologyAPI getInstance(Context context) {
        if (INSTANCE == null){
            INSTANCE = new WallaAstrologyAPI(context);
        }
        return INSTANCE;
    }

    public void getAstrologyZodiacList(final IGeneralListener listener) {
        // The list request clears both flags; the single-sign request clears only the zodiac flag.
        mIsAstrologyZodiacDone = false;
        mIsAstrologyListDone = false;
        final String url = WallaNewsSettings.getInstance().getSettingString("api_astrology");
        JsonArrayRequest jsArrRequest = new JsonArrayRequest
                (url, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Both fields are replaced before parsing, so a failure partway
                            // through leaves a partial map and list visible alongside the Fail
                            // status.
                            mZodiacHashList = new HashMap<>(response.length());
                            mZodiacArrayList = new ArrayList<>(response.length());
                            for (int i = 0; i < response.length(); i++) {
                                Zodiac zDetails = new Zodiac();
                                zDetails.ID = response.getJSONObject(i).getInt("id");
                                zDetails.Name = response.getJSONObject(i).getString("name");
                                // The ID is used as an index: for id 3 the image name is "zodiac_"
                                // plus ZODIAC_IMAGES[3]. An ID out of range throws and is reported
                                // as Fail.
                                zDetails.ImageName = String.format("zodiac_%s", Consts.ZODIAC_IMAGES[zDetails.ID]);
                                mZodiacHashList.put(zDetails.ID, zDetails);
                                mZodiacArrayList.add(zDetails);
                            }

                            listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                        }
                        catch (Exception e){
                            listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        }
                    }
                }, new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = Helpers.getErrorMessage(error, url);
                        Logger.updateVisualLog(LogLevel.Error, "getAstrologyZodiacList", "WallaAstrologyAPI.java: " + error);
                        Map<String, String> map  = new HashMap<>();
                        map.put("errorMessage", errorMessage);
                        Exception e = new Exception("getAstrologyZodiacList : WallaAstrologyAPI.java");
                        Logger.lCapture("getAstrologyZodiacList", e, map, 6);
                        // A network error clears only the map; the list keeps whatever an earlier
                        // load stored.
                        mZodiacHashList = null;
                        if (listener != null)
                            listener.onDone(Enums.ListenerSource.AstrologyZodiacList.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                });
        WallaApplication.getInstance().addToRequestQueue(jsArrRequest);
    }

    public void getAstrologyZodiac(final int zodiacID, final String name, final IGeneralListener listener) {
        mIsAstrologyZodiacDone = false;
        String url = WallaNewsSettings.getInstance().getSettingString("api_asrology_zodiac");
        // The settings template is formatted with the numeric zodiac ID to build the request URL.
        final String fullPathUrl = String.format(url, zodiacID);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, fullPathUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A fresh object replaces the field before it is filled. A missing
                            // "today" or "tomorrow" throws JSONException, which resets the field
                            // to null and reports Fail.
                            mCurrentZodiac = new Zodiac();
                            mCurrentZodiac.ID = zodiacID;
                            // The name comes from the caller, not from the response; the image
                            // name follows the same index rule as the list.
                            mCurrentZodiac.Name = name;
                            mCurrentZodiac.ImageName = String.format("zodiac_%s", Consts.ZODIAC_IMAGES[zodiacID]);
                            mCurrentZodiac.Today = response.getString("today");
                            mCurrentZodiac.Tomorrow = response.getString("tomorrow");
                            if (listener != null)
                                listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                        }
                        catch (Exception e){
                            mCurrentZodiac = null;
                            listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        }
                    }
                }, new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The visual log uses the message built by the helper, while the captured
                        // map stores the raw error message.
                        String errorMessage = Helpers.getErrorMessage(error, fullPathUrl);
                        Logger.updateVisualLog(LogLevel.Error, "getAstrologyZodiac", "WallaAstrologyAPI.java: " + errorMessage);
                        Map<String, String> map  = new HashMap<>();
                        map.put("errorMessage", error.getMessage());
                        Exception e = new Exception("getAstrologyZodiac : WallaAstrologyAPI.java");
                        Logger.lCapture("getAstrologyZodiac", e, map, 6);
                        mCurrentZodiac = null;
                        if (listener != null)
                            listener.onDone(Enums.ListenerSource.AstrologyZodiac.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                });
        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
    }
}
