/*
 * Holds the main screen's template definitions in two maps, template types and vertical template
 * displays, each keyed by the ID its entry parses to. loadMainScreenTemplates fetches JSON from
 * the URL in the setting api_vertical_template_url. A reply that parses is saved in shared
 * preferences under mainpageTempplatesStr. Any other outcome falls back to that saved copy or, if
 * there is none, to the bundled templates-default.json asset. parseDataTemplates is the one place
 * where the maps are rebuilt, and each path through loadMainScreenTemplates calls the listener
 * once after parsing.
 */
package com.solledex.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.network.HostOverride;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.ui.listeners.IMainPageTemplateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallaMainScreenTemplates {
    /**
     * Each parse replaces both maps rather than clearing them, and they stay null until a parse
     * reaches their assignment.
     */
    public HashMap<String, TemplateType> mTemplateTypesList;
    public HashMap<String, VerticalTemplateDisplay> mVerticalTemplateDisplaysList;

    /**
     * The shared instance is created lazily. The constructor is public, so other instances, each
     * with its own request queue, can also exist.
     */
    public static WallaMainScreenTemplates INSTANCE = null;
    private WallaApplication mApp;
    private RequestQueue mQueue;

    public static WallaMainScreenTemplates getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WallaMainScreenTemplates();
        }
        return INSTANCE;
    }


    public WallaMainScreenTemplates() {
        mApp = WallaApplication.getInstance();
        // Each instance creates its own Volley request queue. Its requests go to the app's
        // host-override setting when it is set (HostOverride).
        mQueue = Volley.newRequestQueue(mApp.getApplicationContext(), new HurlStack(HostOverride::rewrite));
    }


    /**
     * The listener fires after the maps are rebuilt from the network, the saved copy or the
     * bundled default, on success and on error alike. It is not told which source was used.
     */
    public void loadMainScreenTemplates(final IMainPageTemplateListener listener) {
        String url = WallaNewsSettings.getInstance().getSettingString("api_vertical_template_url");
        JsonUtf8ObjectRequest jsRequest = new JsonUtf8ObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply is saved only when it parses fully, so this write stores only replies
                // that parseDataTemplates has accepted.
                if (parseDataTemplates(response)) {
                    mApp.getSharedPrefs().setPrefString("mainpageTempplatesStr", response.toString());
                }
                else {
                    parseDataTemplatesUsingLocalData();
                }
                listener.onMainPageGetTemplateComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fallback parse runs before the listener so the maps are filled when it is
                // notified. The logging comes after.
                parseDataTemplatesUsingLocalData();
                listener.onMainPageGetTemplateComplete();
                Logger.updateVisualLog(LogLevel.Error, "loadMainScreenTemplates", "WallaMainScreenTemplates.java: " + error);
                // getMessage can return null. HashMap accepts a null value, so the params map is
                // still built.
                Map<String, String> params = new HashMap<>();
                params.put("errorMessage" , error.getMessage());
                Logger.lCapture("loadMainScreenTemplates",
                        new Exception("loadMainScreenTemplates : WallaMainScreenTemplates.java"), params, 6);
            }
        });

        mQueue.add(jsRequest);
    }

    /**
     * This is the last fallback. It reads the bundled templates-default.json asset and parses it.
     * Its boolean result is ignored, and a read or JSON error is only logged, which leaves the
     * maps as the failed parse left them.
     */
    private void parseDataDefaultTemplates() {
        try {
            String str = GeneralUtils.loadFileStringFromAssets(mApp.getApplicationContext(), "templates-default.json");
            JSONObject response = new JSONObject(str);
            parseDataTemplates(response);
        }
        catch (Exception e) {
            Logger.l(e);
        }
    }

    /**
     * Uses the saved reply if one exists, otherwise the bundled default. Only an exception, such
     * as a JSONException from corrupt saved text, falls through to the default. Saved text that is
     * valid JSON but rejected by parseDataTemplates returns false and stops there.
     */
    private void parseDataTemplatesUsingLocalData() {
        try {
            String templatesData = mApp.getSharedPrefs().getPrefString("mainpageTempplatesStr", null);
            if (templatesData != null) {
                parseDataTemplates(new JSONObject(templatesData));
            }
            else{
                parseDataDefaultTemplates();
            }
        } catch (Exception e) {
            parseDataDefaultTemplates();
        }
    }

    /**
     * Runs synchronously, with no network. It parses the saved reply into the maps and reports
     * whether that worked. It returns false when nothing is saved or the text is not JSON, and an
     * empty string also gives false because JSONObject rejects it.
     */
    public boolean parseSavedDataTemplates() {
        if (mApp == null) {
            mApp = WallaApplication.getInstance();
        }
        String templatesData = mApp.getSharedPrefs().getPrefString("mainpageTempplatesStr", null);
        if (templatesData == null) {
            return false;
        }
        try {
            return parseDataTemplates(new JSONObject(templatesData));
        } catch (JSONException e) {
            return false;
        }

    }

    /**
     * The template_types and templates arrays are both required, and a missing one throws and
     * returns false. An entry whose parser returned null makes data.ID throw, which is also caught
     * as false. When IDs repeat, the last entry wins. mTemplateTypesList is reassigned before the
     * templates array is read, so a failure in the second half leaves the new type map beside the
     * old display map.
     */
    private boolean parseDataTemplates(JSONObject response) {
        try {
            JSONArray aTemplateTypes = response.getJSONArray("template_types");
            mTemplateTypesList = new HashMap<String, TemplateType>(aTemplateTypes.length());
            for (int idx = 0; idx < aTemplateTypes.length(); idx++) {
                TemplateType data = parseTemplatesTypes(aTemplateTypes.getJSONObject(idx));
                mTemplateTypesList.put(data.ID, data);
            }
            JSONArray aTemplates = response.getJSONArray("templates");
            mVerticalTemplateDisplaysList = new HashMap<String, VerticalTemplateDisplay>(aTemplates.length());
            for (int idx = 0; idx < aTemplates.length(); idx++) {
                VerticalTemplateDisplay data = parseVerticalTemplatesDisplay(aTemplates.getJSONObject(idx));
                mVerticalTemplateDisplaysList.put(data.ID, data);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each key is optional and is left unset when absent. A wrong type, such as a non-numeric ad,
     * makes the whole entry null. Example: {"id":"a","itemTypes":[1,2]} gives ID a and ItemTypes
     * [1,2], with DefaultType and AdType untouched.
     */
    private TemplateType parseTemplatesTypes(JSONObject data) {
        try {
            TemplateType entity = new TemplateType();
            if (data.has("id")) {
                entity.ID = data.getString("id");
            }
            if (data.has("default")) {
                entity.DefaultType = data.getInt("default");
            }
            if (data.has("ad")) {
                entity.AdType = data.getInt("ad");
            }
            if (data.has("itemTypes")) {
                JSONArray aData = data.getJSONArray("itemTypes");
                entity.ItemTypes = new ArrayList<Integer>(aData.length());
                for (int i = 0; i < aData.length(); i++) {
                    entity.ItemTypes.add(aData.getInt(i));
                }
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same optional-key pattern as parseTemplatesTypes. If parseTemplateStructure
     * fails on the vertical or category object, that field is left null and this entry still
     * succeeds, because the nested parser returns null instead of throwing.
     */
    private VerticalTemplateDisplay parseVerticalTemplatesDisplay(JSONObject data) {
        try {
            VerticalTemplateDisplay entity = new VerticalTemplateDisplay();
            if (data.has("id")) {
                entity.ID = data.getString("id");
            }
            if (data.has("name")) {
                entity.Name = data.getString("name");
            }
            if (data.has("main")) {
                entity.Main = data.getString("main");
            }
            if (data.has("vertical")) {
                entity.Vertical = parseTemplateStructure(data.getJSONObject("vertical"));
            }
            if (data.has("category")) {
                entity.Category = parseTemplateStructure(data.getJSONObject("category"));
            }
            if (data.has("subcategory")) {
                entity.Subcategory = data.getString("subcategory");
            }
            if (data.has("clickItemType")) {
                entity.ClickItemType = data.getString("clickItemType");
            }
            if (data.has("taboola")) {
                entity.ShowTaboola = data.getBoolean("taboola");
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads an optional list of template names and an optional default name. Any exception returns
     * null for the whole structure.
     */
    private TemplateStructure parseTemplateStructure(JSONObject data) {
        try {
            TemplateStructure entity = new TemplateStructure();
            if (data.has("templates")) {
                JSONArray aData = data.getJSONArray("templates");
                entity.Templates = new ArrayList<String>(aData.length());
                for (int i = 0; i < aData.length(); i++) {
                    entity.Templates.add(aData.getString(i));
                }
            }
            if (data.has("default")) {
                entity.DefaultTemplateType = data.getString("default");
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike parseSavedDataTemplates, this treats an empty saved string as not found, and it never
     * checks that the text parses.
     */
    public boolean isSavedTemplatesFound() {
        if (mApp == null) {
            mApp = WallaApplication.getInstance();
        }
        String templatesData = mApp.getSharedPrefs().getPrefString("mainpageTempplatesStr", null);
        return !(templatesData == null || templatesData.isEmpty());
    }
}
