/*
 * Turns the vertical map response into VerticalSummary objects: one for each "map" entry, plus a
 * synthetic entry placed just before vertical "169". Each summary copies JSON fields with some
 * fallbacks, picks an ad zone and gets a SubVerticals list. That list starts with a main category
 * and, for some ids, fixed extra entries. It then takes the parsed "menu" entries, each with its
 * "paths" subcategories, and ends with a write-us entry. parseSubVertical reads both menu entries
 * and path entries. A missing "map", or any other failure outside a single menu entry, makes the
 * result null. A failure inside one menu entry skips only that entry.
 */
package com.solledex.network.api.parsers;

import android.util.Log;

import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.objects.verticals.VerticalSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerticalListParser {

    /**
     * Null after a failed parse. Otherwise it holds the summaries in input order, with the
     * synthetic entry inserted.
     */
    private ArrayList<VerticalSummary> mResult;

    public VerticalListParser(JSONObject verticalItemsObject) {
        try {
            mResult = parse(verticalItemsObject);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "walla", "VerticalListParser: " + ex.getMessage());
            Map<String, String> params = new HashMap<>();
            params.put("errorMessage", ex.getMessage());
            Logger.lCapture("VerticalListParser", new Exception("VerticalListParser : VerticalListParser.java"), params, Log.ERROR);
        }
    }

    public ArrayList<VerticalSummary> getResult() {
        return mResult;
    }

    public ArrayList<VerticalSummary> parse(JSONObject data) throws Exception {
        ArrayList<VerticalSummary> result = new ArrayList<>();
        JSONArray resultArray = data.getJSONArray("map");
        // The entry count is logged before parsing, so it shows the input size even when a later
        // entry fails.
        Logger.updateVisualLog(LogLevel.Debug, "walla", "parsing response. found " + resultArray.length() + " entries.");

        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject item = resultArray.getJSONObject(i);

            VerticalSummary verticalSummary = new VerticalSummary();

            // ID can be null. The checks below use a null test or "x".equals(ID), so a null id
            // matches no special case.
            if (!item.isNull("id")) {
                verticalSummary.ID = item.getString("id");
            } else {
                verticalSummary.ID = null;
            }
            if (verticalSummary.ID != null) {
                // Only these three ids get a title image and a content-description resource. Other
                // verticals keep the object's defaults.
                if (verticalSummary.ID.equals("69")) {//TV
                    verticalSummary.TitleImageRes = R.drawable.tv_logo;
                    verticalSummary.MediaTitleRes = R.string.cd_walla_tv;
                } else if (verticalSummary.ID.equals("134")) {//Magazin
                    verticalSummary.TitleImageRes = R.drawable.magazin_logo;
                    verticalSummary.MediaTitleRes = R.string.cd_mag;
                } else if (verticalSummary.ID.equals("259")) {//BuzzIt
                    verticalSummary.TitleImageRes = R.drawable.buzzit_sticky_logo;
                    verticalSummary.MediaTitleRes = R.string.cd_buzzit;

                }
            }

            if (!item.isNull("name")) {
                verticalSummary.Name = item.getString("name");
            } else {
                verticalSummary.Name = null;
            }

            if (!item.isNull("color")) {
                verticalSummary.Color = item.getString("color");
            } else {
                verticalSummary.Color = null;
            }

            // From here on, fields are set only when present. A missing key leaves the
            // VerticalSummary default, unlike Name and Color, which become null.
            if (!item.isNull("ename")) {
                verticalSummary.NewMedia = item.getString("ename");
            }

            if (!item.isNull("contactEmail")) {
                verticalSummary.ContactEmail = item.getString("contactEmail");
            } else {
                // A missing contact email falls back to the app's default support address
                // resource.
                verticalSummary.ContactEmail = WallaApplication.getInstance().getResources().getString(R.string.default_support_mail);
            }

            if (!item.isNull("domain")) {
                verticalSummary.Domain = item.getString("domain");
            }

            if (!item.isNull("contentColor")) {
                verticalSummary.ContentColor = item.getString("contentColor");
            }

            if (!item.isNull("inMainMenu")) {
                verticalSummary.InMainMenu = item.getBoolean("inMainMenu");
            }

            if (!item.isNull("external")) {
                verticalSummary.External = item.getBoolean("external");
            }

            if (!item.isNull("slogan")) {
                verticalSummary.Slogan = item.getString("slogan");
            }

            if (!item.isNull("adUnitPrefix")) {
                verticalSummary.AdUnitPrefix = item.getString("adUnitPrefix");
            }

            // Only vertical "0" uses the main ad unit. Every other id, including null, uses the
            // inner-pages unit.
            if ("0".equals(verticalSummary.ID)) {
                verticalSummary.MediaZone = GeneralUtils.getFullAdUnit("main/");
            } else {
                verticalSummary.MediaZone = GeneralUtils.getFullAdUnit("innerpages/");
            }

            verticalSummary.Type = 0;

            verticalSummary.SubVerticals = new ArrayList<>();
            verticalSummary.SubVerticalsReversed = new ArrayList<>();
            // The main category is always first in SubVerticals with ID "0". Like the other
            // synthetic entries, it is never added to SubVerticalsReversed.
            SubVerticalSummary mainCat = new SubVerticalSummary();
            mainCat.VerticalID = verticalSummary.ID;
            mainCat.ID = "0";
            mainCat.Name = "ראשי";

            verticalSummary.SubVerticals.add(mainCat);

            // These fixed entries use negative ids, so they cannot collide with menu paths. They
            // come right after the main category and before any menu entries.
            if ("1".equals(verticalSummary.ID)) {
                SubVerticalSummary live = new SubVerticalSummary();
                live.ID = "-2";
                live.Name = "מבזקים";
                live.VerticalID = verticalSummary.ID;
                verticalSummary.SubVerticals.add(live);
            }

            if ("3".equals(verticalSummary.ID)) {
                SubVerticalSummary live = new SubVerticalSummary();
                live.ID = "-3";
                live.Name = "תוצאות LIVE";
                live.VerticalID = verticalSummary.ID;
                verticalSummary.SubVerticals.add(live);
            }

            if (!item.isNull("menu")) {
                JSONArray subVerticals = item.getJSONArray("menu");

                // Example ordering for vertical "1" with menu entries A then B: SubVerticals is
                // [main, -2, A, B, -1] and SubVerticalsReversed is [B, A].
                for (int j = 0; j < subVerticals.length(); j++) {
                    // The try covers one menu entry, so a broken entry is logged and skipped while
                    // the other entries and the vertical itself still load.
                    try {
                        JSONObject subItem = subVerticals.getJSONObject(j);

                        SubVerticalSummary subVertical = parseSubVertical(subItem);

                        if (subVertical != null) {
                            subVertical.VerticalID = verticalSummary.ID;

                            // Subcategory collections are created only when "paths" exists.
                            // Without it they keep whatever the SubVerticalSummary defaults are.
                            if (subItem.has("paths")) {
                                subVertical.SubCategories = new ArrayList<>();
                                subVertical.SubCategoriesReversesd = new ArrayList<>();
                                subVertical.SubCategoriesHashMap = new HashMap<>();

                                JSONArray subCategoies = subItem.getJSONArray("paths");
                                for (int k = 0; k < subCategoies.length(); k++) {
                                    JSONObject subCategoryItem = subCategoies.getJSONObject(k);
                                    SubVerticalSummary subCategory = parseSubVertical(subCategoryItem);
                                    if (subCategory != null) {
                                        subCategory.VerticalID = verticalSummary.ID;
                                        subVertical.SubCategories.add(subCategory);
                                        // Inserting each subcategory at index 0 builds the reverse
                                        // order while the forward list is filled.
                                        subVertical.SubCategoriesReversesd.add(0, subCategory);
                                        // The map is keyed by path. A duplicate path overwrites
                                        // the earlier entry in the map but stays twice in both
                                        // lists.
                                        subVertical.SubCategoriesHashMap.put(subCategory.ID, subCategory);
                                    }

                                }
                            }
                            verticalSummary.SubVerticals.add(subVertical);
                            verticalSummary.SubVerticalsReversed.add(0, subVertical);
                        }
                    } catch (Exception ex) {
                        Logger.updateVisualLog(LogLevel.Error, "walla", String.format("error on parse menu category index %d in vertical Id: %s", j, verticalSummary.ID));
                    }
                }

                // The write-us entry is added only when "menu" is present and not null, and it is
                // always the last sub-vertical.
                SubVerticalSummary writeUs = new SubVerticalSummary();
                writeUs.ID = "-1";
                writeUs.Name = WallaApplication.getInstance().getString(R.string.write_us_vertical);
                writeUs.VerticalID = verticalSummary.ID;
                verticalSummary.SubVerticals.add(writeUs);
            }

            // The synthetic vertical goes into the result before vertical "169" itself. It has ID
            // "9999", stays out of the main menu, uses fixed colours and gets an ad unit built
            // from "taboola/main/".
            if ("169".equals(verticalSummary.ID)) {
                VerticalSummary taboola = new VerticalSummary();
                taboola.ID = "9999";
                taboola.InMainMenu = false;
                taboola.Name = WallaApplication.getInstance().getResources().getString(R.string.taboola_header);
                taboola.Color = "#848484";
                taboola.ContentColor = "#848484";
                taboola.NewMedia = "taboola";
                taboola.Domain = "fakedomain.portal.example";
                taboola.AdUnitPrefix = GeneralUtils.getFullAdUnit(String.format("%s/main/", taboola.NewMedia));
                result.add(taboola);
            }

            result.add(verticalSummary);
        }

        return result;
    }

    /**
     * Returns null when "path" is missing or when reading any field throws, and callers skip a
     * null result. The path string becomes the entry's ID, and MediaZone is always the inner-pages
     * unit.
     */
    private SubVerticalSummary parseSubVertical(JSONObject data) {
        try {
            SubVerticalSummary subVertical = new SubVerticalSummary();

            if (!data.isNull("name")) {
                subVertical.Name = data.getString("name");
            } else {
                subVertical.Name = null;
            }

            if (!data.isNull("path")) {
                subVertical.ID = data.getString("path");
            } else {
                return null;
            }

            // Unlike adUnitPrefix, a missing ename sets NewMedia to null instead of leaving it
            // unchanged.
            if (!data.isNull("ename")) {
                subVertical.NewMedia = data.getString("ename");
            } else {
                subVertical.NewMedia = null;
            }

            if (!data.isNull("adUnitPrefix")) {
                subVertical.AdUnitPrefix = data.getString("adUnitPrefix");
            }

            subVertical.MediaZone = GeneralUtils.getFullAdUnit("innerpages/");

            return subVertical;
        } catch (Exception ex) {
            return null;
        }
    }
}
