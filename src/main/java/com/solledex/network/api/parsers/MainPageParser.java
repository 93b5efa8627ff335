/*
 * Turns the main-page JSON array of verticals into one MainObject that holds the news flashes, the
 * live item, a flat list of every parsed item and a list of display rows that group one or more
 * items. The constructor runs init, and init runs parse. Any exception throws away the partial
 * result, so getResult returns null, and the error goes to Logger. Each vertical must be known to
 * the API's vertical list. Its template display in WallaMainScreenTemplates sets a template for
 * each item position, and that template decides whether the item closes its row or shares it with
 * the next item.
 */
package com.solledex.network.api.parsers;

import android.util.Log;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.WallaApplication;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.main_page.MainObject;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaMainScreenTemplates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPageParser {
    /**
     * Null after a failed parse. Otherwise parse fills it in place as it walks the verticals.
     */
    public MainObject mResult;

    public MainPageParser(JSONArray response) {
        init(response);
    }

    /**
     * One bad vertical fails the whole page, for example one with no "items" key. Parsing stops at
     * the first exception, so no partial result is kept.
     */
    private void init(JSONArray response) {
        try {
            parse(response);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "MainPageParser", "MainPageParser.java: " + ex.getMessage());
            Map<String, String> params = new HashMap<>();
            params.put("errorMessage", ex.getMessage());
            Logger.lCapture("MainPageParser", new Exception("MainPageParser : MainPageParser.java"), params, Log.ERROR);
        }
    }

    public MainObject getResult() {
        return mResult;
    }

    private void parse(JSONArray data) throws Exception {
        mResult = new MainObject();
        for (int verticalIndex = 0; verticalIndex < data.length(); verticalIndex++) {
            JSONObject itemJSON = data.getJSONObject(verticalIndex);
            // Skip verticals that are not known to the API
            if (WallaApplication.getInstance().getWallaApi().getVerticalSummary(itemJSON.getString("id")) == null) {
                continue;
            }
            // This row collects items until an item breaks the row. A vertical with an empty
            // "items" array never adds it to mMainItems.
            ItemsRow row = new ItemsRow();
            row.items = new ArrayList<>();
            // Only vertical "1" is read for news flashes, and for it "extra" is required: without
            // that key the whole parse fails.
            if (itemJSON.getString("id").equals("1")) {
                JSONArray extraData = itemJSON.getJSONArray("extra");
                NewsFlashParser newsFlashParser = new NewsFlashParser(extraData);
                mResult.mNewsFlashes = newsFlashParser.getResult();
            }
            // If more than one vertical has a non-empty live item, the last one parsed overwrites
            // the earlier ones.
            if (itemJSON.has("mainLiveItem")) {
                JSONObject liveItem = itemJSON.getJSONObject("mainLiveItem");
                if (liveItem.length() != 0) {
                    ItemParser itemParser = new ItemParser(liveItem);
                    mResult.mLiveItem = itemParser.mResult;
                }
            }
            JSONArray itemsJSON = itemJSON.getJSONArray("items");
            int multiPairsCursor = 0;
            // The display is looked up by the vertical's id and falls back to the "default" entry.
            // Its Main name selects the TemplateType whose ItemTypes list gives the template for
            // each item position.
            VerticalTemplateDisplay verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get(itemJSON.get("id"));

            if (verticalTemplateDisplay == null) {
                verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get("default");
            }

            TemplateType mainVerticalTemplateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(verticalTemplateDisplay.Main);
            for (int itemIndex = 0; itemIndex < itemsJSON.length(); itemIndex++) {
                boolean breakRow = true;

                // The first and last flags go on whichever row holds that item, so a row that
                // holds a vertical's only item gets both flags.
                if (itemIndex == 0)
                    row.IsFirstInSection = true;
                if (itemIndex == itemsJSON.length() - 1)
                    row.IsLastInSection = true;

                // Items of the "main" vertical are grouped under "0". Every other vertical uses
                // its own id as the group.
                if (itemJSON.getString("id").equals("main"))
                    row.groupID = "0";
                else
                    row.groupID = itemJSON.getString("id");


                if (verticalTemplateDisplay != null) {
                    // Positions past the end of ItemTypes fall back to DefaultType. For example,
                    // with three ItemTypes the fourth and later items all get DefaultType.
                    if (mainVerticalTemplateType.ItemTypes.size() > itemIndex) {
                        row.TypeObjectTemplate = mainVerticalTemplateType.ItemTypes.get(itemIndex);
                    } else {
                        row.TypeObjectTemplate = mainVerticalTemplateType.DefaultType;
                    }
                }

                // Paired templates share a row with the following item
                if (row.TypeObjectTemplate == 3 || row.TypeObjectTemplate == 8) {
                    // Trace with three items, all of template 3: item 0 has cursor 0 and a next
                    // item, so it keeps the row open and sets the cursor to 1. Item 1 sees an odd
                    // cursor, resets it and closes a row of two. Item 2 has no next item and
                    // closes a row of one.
                    if (multiPairsCursor % 2 != 0 || itemIndex + 1 >= itemsJSON.length()) {
                        multiPairsCursor = 0;
                    } else {
                        breakRow = false;
                        multiPairsCursor++;
                    }
                }

                // Template 6 keeps the row open whenever another item follows. A run of template-6
                // items therefore shares one row until the vertical's last item, or an item of
                // another template, closes it.
                if (row.TypeObjectTemplate == 6) {
                    if (itemIndex + 1 >= itemsJSON.length()) {
                        multiPairsCursor = 0;
                    } else {
                        breakRow = false;
                        multiPairsCursor++;
                    }
                }

                row.parentGroupId = Consts.MAIN;
                ItemParser itemParser = new ItemParser(itemsJSON.getJSONObject(itemIndex));
                // The menu override runs after the break decision, so it changes the template but
                // not where the row breaks. The template field belongs to the row and is set again
                // for each item, so a row ends up with the template of its last item.
                if (itemParser.mResult.getType().equals("menu")) {
                    row.TypeObjectTemplate = 9;
                }
                // For example "Section=2_Index=5". The vertical number counts skipped verticals
                // too.
                itemParser.mResult.Section = String.format("Section=%d_Index=%d", verticalIndex, itemIndex);
                itemParser.mResult.IsMainPage = true;
                if (verticalTemplateDisplay.ClickItemType != null) {
                    itemParser.mResult.ClickItemType = verticalTemplateDisplay.ClickItemType;
                }
                // Only items from the first element of the input array get an Index. If that
                // vertical is skipped, no item gets one.
                if (verticalIndex == 0) {
                    itemParser.mResult.Index = itemIndex;
                }

                mResult.mFlatItems.add(itemParser.mResult);
                row.items.add(itemParser.mResult);


                // A vertical's last item always keeps breakRow true, because no item follows it,
                // so every vertical's final row is added.
                if (breakRow) {
                    multiPairsCursor = 0;
                    mResult.mMainItems.add(row);
                    row = new ItemsRow();
                    row.items = new ArrayList<>();
                }

            }
        }
    }

}
