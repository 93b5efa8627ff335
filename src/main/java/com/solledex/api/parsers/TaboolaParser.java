/*
 * Turns a JSON response object with optional "id", "session" and "list" keys into TaboolaItem
 * objects, one per list entry, and saves the session value in shared preferences. For each entry
 * it copies the first thumbnail URL into every media URL field and sets type, origin, title and
 * branding. For organic items it also takes an item ID from ids starting with "/item/", and a
 * vertical ID from the host of the URL carried in the link's "url" parameter. On failure the
 * result is an empty list and the error is logged.
 */
package com.solledex.api.parsers;

import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.WallaApplication;
import com.solledex.objects.taboola.TaboolaItem;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaboolaParser {
    /**
     * Read only through getResult; after construction it holds either the parsed list or an empty
     * list.
     */
    private ArrayList<TaboolaItem> mResult = null;

    public TaboolaParser(JSONObject content){
        try {
            mResult = parse(content);
        }catch(Exception ex){
            // Failure yields an empty list, so items parsed before the error are discarded, but
            // callers need no null check.
            mResult = new ArrayList<TaboolaItem>();
            Logger.updateVisualLog(LogLevel.Error,"walla","VerticalListParser: " + ex.getMessage());
            Map<String,String> extras = new HashMap<String,String>();
            extras.put("errorMessage",ex.getMessage());
            Exception exception = new Exception("VerticalListParser : VerticalListParser.java");
            Logger.lCapture("VerticalListParser",exception,extras,6);
        }
    }

    public ArrayList<TaboolaItem> getResult(){
        return mResult;
    }

    public ArrayList<TaboolaItem> parse(JSONObject json)throws Exception {

        ArrayList<TaboolaItem> result = new ArrayList<TaboolaItem>();

        // When the response lacks id or session, these empty strings are copied onto every item.
        String responseID = "", responseSessionID = "";

        WallaSharedPreferences mWallaSharedPrefrences = WallaApplication.getInstance().getSharedPrefs();

        if(json.has("id"))
            responseID = json.getString("id");

        if(json.has("session")) {
            // Stored under "taboolaResponseSessionCookie" so the value outlives this response.
            responseSessionID = json.getString("session");
            //keep the session cookie in shared preferences for later sessions.
            mWallaSharedPrefrences.setPrefString("taboolaResponseSessionCookie",responseSessionID);
        }


        if(json.has("list")) {
            JSONArray itemList = json.getJSONArray("list");

            for(int i=0; i< itemList.length(); i++) {
                JSONObject itemListJSONObject = itemList.getJSONObject(i);
                TaboolaItem taboolaItem = new TaboolaItem();

                taboolaItem.ResponseID = responseID;
                taboolaItem.ResponseSessionID = responseSessionID;

                // The length check keeps getJSONObject(0) from failing on an empty thumbnail
                // array; only the first thumbnail is used.
                if(itemListJSONObject.has("thumbnail") && (itemListJSONObject.getJSONArray("thumbnail").length() > 0)) {

                    JSONArray thumbnail = itemListJSONObject.getJSONArray("thumbnail");
                    if(thumbnail.getJSONObject(0).has("url")) {
                        taboolaItem.MediaUrl_54_Small = thumbnail.getJSONObject(0).getString("url");
                        taboolaItem.MediaUrl_54_Big = taboolaItem.MediaUrl_54_Small;
                        taboolaItem.MediaUrl_18 = taboolaItem.MediaUrl_54_Small;
                        taboolaItem.MediaUrl_41 = taboolaItem.MediaUrl_54_Small;
                        taboolaItem.MediaUrl_72 = taboolaItem.MediaUrl_54_Small;
                        taboolaItem.MediaUrl_29 = taboolaItem.MediaUrl_54_Small;
                    }
                }

                if(itemListJSONObject.has("name"))
                    taboolaItem.Title = itemListJSONObject.getString("name");

                if(itemListJSONObject.has("type")) {
                    String type = itemListJSONObject.getString("type");

                    taboolaItem.TaboolaType = type;

                    if(type.equals("video")) {
                        // Only the exact type "video" marks the item as a player.
                        taboolaItem.IsPlayer = true;
                    }
                }

                if(itemListJSONObject.has("origin")) {
                    try {
                        // The origin is lowercased to match the enum constant names; an unknown
                        // value is swallowed and leaves OriginType unchanged.
                        taboolaItem.OriginType = TaboolaItem.TaboolaOriginType.valueOf(itemListJSONObject.getString("origin").toLowerCase());
                    } catch(IllegalArgumentException e) {}

                    // Origin is read before "url" because the URL block below also depends on the
                    // organic check.
                    if(taboolaItem.OriginType == TaboolaItem.TaboolaOriginType.organic) {
                        if(itemListJSONObject.has("id")) {
                            String itemID = itemListJSONObject.getString("id");
                            taboolaItem.TaboolaID = itemID;
                            // For example, "/item/12345" gives ID "12345"; other ids set only
                            // TaboolaID.
                            if(itemID.startsWith("/item/")) {
                                taboolaItem.ID = itemID.substring(itemID.indexOf("/item/") + 6);
                            }
                        }
                    }
                }

                if(itemListJSONObject.has("url")) {
                    taboolaItem.Link = itemListJSONObject.getString("url");
                    // get the Vertical id:
                    if(taboolaItem.OriginType == TaboolaItem.TaboolaOriginType.organic) {

                        // The link's "url" query parameter is decoded as UTF-8, and its host is
                        // then mapped to a vertical ID by the API.
                        taboolaItem.WebUrl = URLDecoder.decode((String) GeneralUtils.paramsUrlSpliter(taboolaItem.Link).get("url"), "UTF-8");
                        URI uri = new URI(taboolaItem.WebUrl);

                        String verticalID = WallaApplication.getInstance().getWallaApi().getVerticalIDForDomainName(uri.getHost());
                        taboolaItem.VerticalID = verticalID;
                     }
                }

                if(itemListJSONObject.has("branding"))
                    taboolaItem.Branding = String.format(" (%s)", itemListJSONObject.getString("branding"));

                taboolaItem.Type = "taboola_item";


                // Appends the branding to the title: title "Story" with branding "Site" becomes
                // "Story (Site)".
                taboolaItem.Title += taboolaItem.Branding;

                result.add(taboolaItem);
            }
        }

        return result;
    }
}
