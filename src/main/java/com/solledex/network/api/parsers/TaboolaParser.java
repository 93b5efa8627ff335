/*
 * Builds TaboolaItem objects from a recommendation response and copies the response id and session
 * onto each item. The session is also saved in shared preferences. For organic items, the target
 * address is taken from the "url" query parameter of the link, and its host is mapped to a
 * vertical through the API's domain lookup. Any exception ends the whole parse. The constructor
 * then keeps an empty list, not null, and logs the error.
 */
package com.solledex.network.api.parsers;

import android.util.Log;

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
     * After the constructor it is never null: it is empty on failure or when the response has no
     * "list".
     */
    private ArrayList<TaboolaItem> mResult;

    public TaboolaParser(JSONObject taboolaItemsObject) {
        try {
            mResult = parse(taboolaItemsObject);
        } catch (Exception ex) {
            mResult = new ArrayList<>();
            Logger.updateVisualLog(LogLevel.Error, "walla", "VerticalListParser: " + ex.getMessage());
            Map<String, String> params = new HashMap<>();
            params.put("errorMessage", ex.getMessage());
            Logger.lCapture("VerticalListParser", new Exception("VerticalListParser : VerticalListParser.java"), params, Log.ERROR);
        }
    }

    public ArrayList<TaboolaItem> getResult() {
        return mResult;
    }

    public ArrayList<TaboolaItem> parse(JSONObject taboolaItemsObject) throws Exception {
        ArrayList<TaboolaItem> taboolaItemsList = new ArrayList<>();
        WallaSharedPreferences sp = WallaApplication.getInstance().getSharedPrefs();

        // Items keep these empty strings when the response lacks "id" or "session".
        String taboolaID = "";
        String responseSessionID = "";

        if (taboolaItemsObject.has("id")) {
            taboolaID = taboolaItemsObject.getString("id");
        }

        if (taboolaItemsObject.has("session")) {
            responseSessionID = taboolaItemsObject.getString("session");
            // The session is saved before the "list" check, so it is stored even when the response
            // carries no items.
            sp.setPrefString("taboolaResponseSessionCookie", responseSessionID);
        }

        if (!taboolaItemsObject.has("list")) return taboolaItemsList;

        JSONArray taboolaItemsArray = taboolaItemsObject.getJSONArray("list");

        for (int taboolaItemIdx = 0; taboolaItemIdx < taboolaItemsArray.length(); taboolaItemIdx++) {
            JSONObject jsonTaboolaItem = taboolaItemsArray.getJSONObject(taboolaItemIdx);
            TaboolaItem taboolaItem = new TaboolaItem();

            taboolaItem.ResponseID = taboolaID;
            taboolaItem.ResponseSessionID = responseSessionID;
            // Only the first thumbnail's url is used. It fills all six size fields, so every
            // layout shows the same image.
            if (jsonTaboolaItem.has("thumbnail") && jsonTaboolaItem.getJSONArray("thumbnail").length() > 0) {
                JSONArray jThumbnail = jsonTaboolaItem.getJSONArray("thumbnail");
                if (jThumbnail.getJSONObject(0).has("url")) {
                    String mediaUrl = jThumbnail.getJSONObject(0).getString("url");
                    taboolaItem.MediaUrl_54_Small = mediaUrl;
                    taboolaItem.MediaUrl_54_Big = mediaUrl;
                    taboolaItem.MediaUrl_18 = mediaUrl;
                    taboolaItem.MediaUrl_41 = mediaUrl;
                    taboolaItem.MediaUrl_72 = mediaUrl;
                    taboolaItem.MediaUrl_29 = mediaUrl;
                }
            }

            if (jsonTaboolaItem.has("name")) {
                taboolaItem.Title = jsonTaboolaItem.getString("name");
            }

            if (jsonTaboolaItem.has("type")) {
                taboolaItem.TaboolaType = jsonTaboolaItem.getString("type");
                if (taboolaItem.TaboolaType.equals("video")) {
                    taboolaItem.IsPlayer = true;
                }
            }

            if (jsonTaboolaItem.has("origin")) {
                try {
                    // The origin is lowercased before valueOf, so "ORGANIC" matches organic. An
                    // unknown name is ignored and leaves OriginType unchanged.
                    taboolaItem.OriginType = TaboolaItem.TaboolaOriginType.valueOf(jsonTaboolaItem.getString("origin").toLowerCase());
                } catch (IllegalArgumentException ignored) {}

                if (taboolaItem.OriginType == TaboolaItem.TaboolaOriginType.organic) {
                    if (jsonTaboolaItem.has("id")) {
                        String id = jsonTaboolaItem.getString("id");
                        taboolaItem.TaboolaID = id;
                        // For example, "/item/123" gives ID "123". An id without that prefix sets
                        // only TaboolaID.
                        if (id.startsWith("/item/"))
                            taboolaItem.ID = id.substring(id.indexOf("/item/") + 6);
                    }
                }
            }

            if (jsonTaboolaItem.has("url")) {
                taboolaItem.Link = jsonTaboolaItem.getString("url");

                if (taboolaItem.OriginType == TaboolaItem.TaboolaOriginType.organic) {
                    // Exceptions from decoding the parameter or building the URI leave parse, so
                    // every item in the response is lost and the constructor falls back to an
                    // empty list.
                    HashMap<String, String> params = GeneralUtils.paramsUrlSpliter(taboolaItem.Link);
                    taboolaItem.WebUrl = URLDecoder.decode(params.get("url"), "UTF-8");
                    URI webUrl = new URI(taboolaItem.WebUrl);
                    taboolaItem.VerticalID = WallaApplication.getInstance().getWallaApi().getVerticalIDForDomainName(webUrl.getHost());
                }
            }

            if (jsonTaboolaItem.has("branding")) {
                taboolaItem.Branding = String.format(" (%s)", jsonTaboolaItem.getString("branding"));
            }

            // All items get the same fixed Type, whatever their origin or kind.
            taboolaItem.Type = "taboola_item";
            taboolaItem.Title += taboolaItem.Branding;

            taboolaItemsList.add(taboolaItem);
        }

        return taboolaItemsList;
    }
}
