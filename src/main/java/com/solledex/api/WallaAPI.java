/*
 * Keeps the vertical summaries loaded from a JSON endpoint, together with lookup structures
 * derived from them. loadVerticalSummaries sends a Volley request and parses the response with
 * VerticalListParser. It then builds an ID map and a NewMedia map and a main-menu subset whose
 * first entry is renamed to Consts.MAIN with Type 1, plus a reversed copy of that subset. It
 * reports to an IGeneralListener with the Verticals source and a Success or Fail status. The
 * lookup methods return null until a load has filled the maps. The class also sends tracking
 * requests and resolves a domain to a vertical ID.
 */
package com.solledex.api;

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
import com.solledex.api.parsers.VerticalListParser;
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
    /**
     * Only the context from the first getInstance call is kept; it is used for the debug-mode
     * check.
     */
    private Context mContext;
    /**
     * Full parsed list. It is empty at start and after a network error, and null if the parser
     * returned null.
     */
    public ArrayList<VerticalSummary> mVertialSummaries;
    /**
     * Entries flagged InMainMenu, in list order; null until a load gets past parsing.
     */
    public ArrayList<VerticalSummary> mMenuVertialSummaries;
    /**
     * Keyed by ID; with duplicate IDs the later entry wins.
     */
    public HashMap<String, VerticalSummary> mHashMapVertialSummaries;
    /**
     * Maps NewMedia to ID, keeping the first ID seen for each NewMedia value; it always also holds
     * "-1" mapped to "-1".
     */
    public HashMap<String, String> mHashMapEnames;
    public ArrayList<VerticalSummary> mReversedVerticalSummaries;

    private WallaAPI (Context context){
        mContext = context;
        mVertialSummaries = new ArrayList<VerticalSummary>();
        mReversedVerticalSummaries = new ArrayList<VerticalSummary>();
    }

    public static WallaAPI getInstance(Context context) {
        if (INSTANCE == null){
            INSTANCE = new WallaAPI(context);
        }
        return INSTANCE;
    }

    /**
     * Becomes false again after a failed request, because the error handler resets the list to
     * empty.
     */
    public boolean isInitialize(){
        return mVertialSummaries != null && !mVertialSummaries.isEmpty();
    }

    /**
     * Consts.MAIN is looked up under key "0". The map holds parsed IDs, since it is built before
     * the first menu entry is renamed to Consts.MAIN.
     */
    public VerticalSummary getVerticalSummary(String id){
        if(id.equals(Consts.MAIN))
            id = "0";
        if (mHashMapVertialSummaries != null && mHashMapVertialSummaries.containsKey(id))
            return mHashMapVertialSummaries.get(id);
        return null;
    }

    /**
     * Unlike the String overload, this one does no MAIN translation: 0 simply becomes key "0".
     */
    public VerticalSummary getVerticalSummary(long id){
        String idStr = Long.toString(id);
        if (mHashMapVertialSummaries != null && mHashMapVertialSummaries.containsKey(idStr))
            return mHashMapVertialSummaries.get(idStr);
        return null;
    }

    public void loadVerticalSummaries(final IGeneralListener listener) {
        final String urlForException = WallaNewsSettings.getInstance().getSettingString("api_vertical_list");
        String url = urlForException;
        // The flag is appended with '&', so it joins an existing query string; urlForException
        // keeps the URL without it for error reports.
        if (Helpers.isDebugMod(mContext)) {
            url += "&debugmag=1";
        }
        Logger.updateVisualLog(LogLevel.Debug, "walla", "requesting data from : " + url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.updateVisualLog(LogLevel.Debug, "walla", "received response JSON.");
                        VerticalListParser verticalListParser = new VerticalListParser(response);
                        // The field is overwritten before the null check, so a null parse result
                        // leaves isInitialize false while the older maps and menu lists remain.
                        mVertialSummaries = verticalListParser.getResult();
                        if (mVertialSummaries == null) {
                            if (listener != null)
                                listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                        } else {
                            // The maps are rebuilt from the full list before any menu filtering or
                            // renaming.
                            setHashMapVertialSummaries();
                            mMenuVertialSummaries = new ArrayList<>();
                            for (int i = 0; i < mVertialSummaries.size(); i++) {
                                VerticalSummary summary = mVertialSummaries.get(i);
                                if (summary.InMainMenu) {
                                    mMenuVertialSummaries.add(summary);
                                }
                            }
                            // When no entry is flagged for the main menu the load fails. By then
                            // the maps are already rebuilt, and the reversed list still holds its
                            // previous contents.
                            if (mMenuVertialSummaries.isEmpty()) {
                                if (listener != null)
                                    listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                                return;
                            }
                            // This changes the shared VerticalSummary object, so the same entry in
                            // mVertialSummaries and in the ID map also gets Type 1 and ID
                            // Consts.MAIN.
                            mMenuVertialSummaries.get(0).Type = 1;
                            mMenuVertialSummaries.get(0).ID = Consts.MAIN;

                            mReversedVerticalSummaries = new ArrayList<>();
                            // For example, a menu [A, B, C] produces the reversed list [C, B, A].
                            for (int i = mMenuVertialSummaries.size() - 1; i >= 0; i--) {
                                mReversedVerticalSummaries.add(mMenuVertialSummaries.get(i));
                            }

                            if (listener != null)
                                listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Success.getIntListenerStatus());
                        }
                    }
                }, new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each part is added only when present; a response with a status code ends
                        // with a line like "status code: 404".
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
                        Map<String, String> map  = new HashMap<>();
                        map.put("errorMessage", errorMessage);
                        Exception e = new Exception("loadVerticalSummaries.java : WallaAPI.java");
                        Logger.lCapture("loadVerticalSummaries", e, map, 6);
                        Logger.updateVisualLog(LogLevel.Error, "walla", errorMessage);
                        // Only the full list is reset; the maps and both menu lists keep data from
                        // any earlier successful load.
                        mVertialSummaries = new ArrayList<>();
                        if (listener != null)
                            listener.onDone(Enums.ListenerSource.Verticals.getIntListenerSource(), Enums.ListenerStatus.Fail.getIntListenerStatus());
                    }
                });
        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    public void setHashMapVertialSummaries(){
        mHashMapVertialSummaries = new HashMap<>();
        mHashMapEnames = new HashMap<>();
        for (int i = 0; i < mVertialSummaries.size(); i++) {
            VerticalSummary summary = mVertialSummaries.get(i);
            mHashMapVertialSummaries.put(summary.ID, summary);
            if(!mHashMapEnames.containsKey(summary.NewMedia))
                mHashMapEnames.put(summary.NewMedia, summary.ID);
        }
        mHashMapEnames.put("-1", "-1");
    }

    /**
     * Formats the track URL resource with the page ID and device ID and sends it once. Both the
     * response and any Volley error are ignored, and exceptions thrown while building the request
     * are only logged.
     */
    public void track(String id){
        try {
            Logger.l("Track page");
            String deviceID = GeneralUtils.getUniqueDeviceID(WallaApplication.getInstance());
            String url = String.format(WallaApplication.getInstance().getString(R.string.track_walla_url), id, deviceID);

            // Fire-and-forget request; the response is ignored
            StringRequest strReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }
            );

            WallaApplication.getInstance().addToRequestQueue(strReq);
        }
        catch (Exception e){
            Logger.l(e);
        }
    }

    /**
     * Returns the ID of the first entry whose Domain matches ignoring case, or null when nothing
     * matches or no list is loaded. After a load, the first menu entry answers with Consts.MAIN.
     */
    public String getVerticalIDForDomainName(String domain) {
        if(mVertialSummaries != null) {
            for (int i = 0; i < mVertialSummaries.size(); i++) {
                if (mVertialSummaries.get(i).Domain.equalsIgnoreCase(domain))
                    return mVertialSummaries.get(i).ID;
            }
        }
        return null;
    }
}
