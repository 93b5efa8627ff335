/*
 * Loads the list of verticals from a configured URL, keeps it in memory and builds lookups over it
 * for the rest of the app. loadVerticalSummaries parses the response, fills the ID and NewMedia
 * maps through setHashMapVertialSummaries, derives the main-menu list and a reversed list of its
 * non-external entries, and reports success or failure through an IGeneralListener. The getters
 * read only this cached state, so they return null until a load has succeeded. track sends a
 * page-view request whose reply is ignored. One lazily created instance keeps the context passed
 * on first use.
 */
package com.solledex.network.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.network.api.parsers.VerticalListParser;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Enums;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WallaAPI {
    private static WallaAPI INSTANCE;

    private Context mContext;
    /**
     * The full parsed list: empty until loaded, set to null when the parser returns null, and
     * reset to empty on a network error.
     */
    public ArrayList<VerticalSummary> mVertialSummaries;
    /**
     * Main-menu entries in reverse order, with external entries left out.
     */
    public ArrayList<VerticalSummary> mReversedVerticalSummaries;
    public ArrayList<VerticalSummary> mMenuVertialSummaries;
    public HashMap<String, VerticalSummary> mHashMapVertialSummaries;
    /**
     * Maps each NewMedia value to the first vertical ID seen with it, plus the fixed pair "-1" to
     * "-1".
     */
    public HashMap<String, String> mHashMapEnames;

    private WallaAPI(Context c) {
        mContext = c;
        mVertialSummaries = new ArrayList<>();
        mReversedVerticalSummaries = new ArrayList<>();
    }

    /**
     * Only the context from the first call is stored; contexts passed on later calls are ignored.
     */
    public static WallaAPI getInstance(Context c) {
        if (INSTANCE == null) {
            INSTANCE = new WallaAPI(c);
        }
        return INSTANCE;
    }

    /**
     * True only after a load produced a non-empty list; a network error resets the list to empty,
     * so this turns false again.
     */
    public boolean isInitialize() {
        return mVertialSummaries != null && !mVertialSummaries.isEmpty();
    }

    /**
     * method gets verticalSummary's data
     *
     * @param id (String): The vertical's id
     * @return the specific verticalSummary by ID
     */
    public VerticalSummary getVerticalSummary(String id) {
        if (id == null) {
            return null;
        }

        // Consts.MAIN is looked up under the key "0"; the maps are built before the first menu
        // entry's ID is rewritten to Consts.MAIN, so that entry stays under its earlier ID.
        if (id.equals(Consts.MAIN)) {
            id = "0";
        }

        if (mHashMapVertialSummaries != null && mHashMapVertialSummaries.containsKey(id)) {
            return mHashMapVertialSummaries.get(id);
        }

        return null;
    }

    /**
     * Unlike the String overload, this has no Consts.MAIN mapping; id 12 is looked up as the key
     * "12".
     */
    public VerticalSummary getVerticalSummary(long id) {
        String cIndex = Long.toString(id);
        if (mHashMapVertialSummaries != null && mHashMapVertialSummaries.containsKey(cIndex)) {
            return mHashMapVertialSummaries.get(cIndex);
        }
        return null;
    }

    /**
     * method loads all verticaslSummaries
     *
     * @param listener (IGeneralListener)
     */
    public void loadVerticalSummaries(final IGeneralListener listener) {

        final String urlForException = WallaNewsSettings.getInstance().getSettingString("api_vertical_list");
        String fullUrl = urlForException;
        // In debug mode the flag is appended with "&"; the unmodified URL is kept separately for
        // error messages.
        if (Helpers.isDebugMod(mContext)) {
            fullUrl = urlForException + "&debugmag=1";
        }

        Logger.updateVisualLog(LogLevel.Debug, "walla", "requesting data from : " + fullUrl);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, fullUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.updateVisualLog(LogLevel.Debug, "walla", "received response JSON.");
                VerticalListParser parser = new VerticalListParser(response);
                // The parser's result replaces the list directly, and a null result is treated as
                // failure.
                mVertialSummaries = parser.getResult();

                if (mVertialSummaries == null) {
                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                } else {
                    // The maps cover the full list, not only menu entries, and are built before
                    // the ID rewrite below.
                    setHashMapVertialSummaries();
                    mMenuVertialSummaries = new ArrayList<>();
                    for (int i = 0; i < mVertialSummaries.size(); i++) {
                        VerticalSummary vs = mVertialSummaries.get(i);
                        if (vs.InMainMenu) {
                            mMenuVertialSummaries.add(vs);
                        }
                    }
                    // No main-menu entries counts as failure, although the list and maps already
                    // hold the new data, so isInitialize can still return true.
                    if (mMenuVertialSummaries.isEmpty()) {
                        if (listener != null)
                            listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        return;
                    }

                    // the first menu entry is the main page
                    mMenuVertialSummaries.get(0).Type = 1;
                    // The first menu entry becomes the main page: Type 1, ID Consts.MAIN.
                    mMenuVertialSummaries.get(0).ID = Consts.MAIN;
                    mReversedVerticalSummaries = new ArrayList<>();
                    // Example: menu [A, B (external), C] gives the reversed list [C, A].
                    for (int j = mMenuVertialSummaries.size() - 1; j >= 0; j--) {
                        if (!mMenuVertialSummaries.get(j).External) {
                            mReversedVerticalSummaries.add(mMenuVertialSummaries.get(j));
                        }
                    }

                    if (listener != null) {
                        listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "error getting response from url : " + urlForException + "\n";
                if (error != null) {

                    if (error.getMessage() != null) {
                        errorMessage += "message: " + error.getMessage() + "\n";
                    }

                    if (error.getCause() != null) {
                        errorMessage += "cause: " + error.getCause() + "\n";
                    }

                    if (error.networkResponse != null) {
                        errorMessage += "status code: " + error.networkResponse.statusCode;
                    }
                }

                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("errorMessage", errorMessage);
                Logger.lCapture("loadVerticalSummaries", new Exception("loadVerticalSummaries.java : WallaAPI.java"), eventParams, 6);
                Logger.updateVisualLog(LogLevel.Error, "walla", errorMessage);

                // Only the full list is reset; the maps and menu lists keep whatever an earlier
                // load left in them.
                mVertialSummaries = new ArrayList<>();
                if (listener != null) {
                    listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                }
            }
        });

        WallaApplication.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * method sets HashMapVertialSummaries
     */
    public void setHashMapVertialSummaries() {
        mHashMapVertialSummaries = new HashMap<>();
        mHashMapEnames = new HashMap<>();
        VerticalSummary vertical;

        for (int i = 0; i < mVertialSummaries.size(); i++) {
            vertical = mVertialSummaries.get(i);
            mHashMapVertialSummaries.put(vertical.ID, vertical);
            // For duplicate IDs the later vertical overwrites the earlier one in the ID map, while
            // for duplicate NewMedia values the first ID is kept.
            if (!mHashMapEnames.containsKey(vertical.NewMedia)) {
                mHashMapEnames.put(vertical.NewMedia, vertical.ID);
            }
        }

        // Added after the loop, so this pair overrides any vertical whose NewMedia is "-1".
        mHashMapEnames.put("-1", "-1");
    }

    public void track(final String url) {
        try {
            Logger.l("Track page");
            // The page URL and device ID fill the track URL template; both callbacks are empty,
            // and an exception while building the request is only logged.
            final String unique = GeneralUtils.getUniqueDeviceID(WallaApplication.getInstance());

            String fullUrl = String.format(WallaApplication.getInstance().getString(R.string.track_walla_url), url, unique);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, fullUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            WallaApplication.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            Logger.l(e);
        }
    }

    /**
     * method gets the vertical ID by domain name
     *
     * @param name (String): the wanted domain name
     * @return the ID of the vertical with that domain, or null
     */
    public String getVerticalIDForDomainName(String name) {
        if (mVertialSummaries != null) {
            for (int i = 0; i < mVertialSummaries.size(); i++) {
                // Names are compared ignoring case, and the first matching vertical wins.
                if (mVertialSummaries.get(i).Domain.equalsIgnoreCase(name)) {
                    return mVertialSummaries.get(i).ID;
                }
            }
        }

        return null;
    }
}
