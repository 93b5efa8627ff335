/*
 * Turns a category JSON object into a Category whose Items list holds display rows and whose
 * mFlatItems list holds every parsed item in input order. The constructor runs parse at once.
 * parse reads the title and id, picks the vertical's template structure from the shared
 * WallaMainScreenTemplates instance, then passes the top-level items and each "more" group to
 * parseDisplayItems, which appends rows to the one Items list and builds each item with
 * ItemParser. A header row is inserted at position 0 last, and any exception leaves mResult null
 * after logging.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.utils.WallaMainScreenTemplates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryParser {
    public Category mResult;

    public CategoryParser(JSONObject jsonObject, String verticalAndPathId) {
        try {
            parse(jsonObject, verticalAndPathId);
        } catch (Exception e) {
            // A partly built Category is dropped, so callers get either a full result or null; the
            // message goes both to the visual log and to the captured report.
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "CategoryParser", "CategoryParser.java: " + e.getMessage());
            Map<String, String> para = new HashMap<>();
            para.put("errorMessage", e.getMessage());
            Logger.lCapture("CategoryParser", new Exception("CategoryParser : CategoryParser.java"), para, 6);
        }
    }

    public Category getResult() {
        return mResult;
    }

    /**
     * Requires "title" and "id"; getString throws if either is missing, which the constructor
     * turns into a null result.
     */
    private void parse(JSONObject jObj, String verticalAndPathId) throws Exception {
        mResult = new Category();
        mResult.Items = new ArrayList<>();
        mResult.mFlatItems = new ArrayList<>();
        mResult.VerticalID = verticalAndPathId;
        mResult.Title = jObj.getString("title");
        mResult.ID = jObj.getString("id");

        // A blank or whitespace-only exclusive value is treated as absent and leaves Exclusive
        // unset.
        if (jObj.has("exclusive") && !jObj.getString("exclusive").trim().isEmpty()) {
            mResult.Exclusive = jObj.getString("exclusive");
        }
        //get Template Level Info
        VerticalTemplateDisplay verticalTemplate = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get(mResult.VerticalID);
        // An unknown vertical id falls back to the "default" entry, so unknown verticals share the
        // default layout.
        if (verticalTemplate == null) {
            verticalTemplate = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get("default");
        }
        TemplateStructure categoryTemplateStructure = verticalTemplate.Category;

        //parsing items section
        if (jObj.has("items")) {
            // The top-level items use the structure's first template, group id "0", no title and
            // section index 0.
            TemplateType tempType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(categoryTemplateStructure.Templates.get(0));
            mResult.Items = parseDisplayItems(jObj.getJSONArray("items"), tempType, "0", null, mResult.ID, mResult.Items, 0);
        }
        //parsing more section
        if (jObj.has("more")) {
            JSONArray moreGroupList = jObj.getJSONArray("more");
            for (int i = 0; i < moreGroupList.length(); i++) {
                JSONObject moreGroupObj = moreGroupList.getJSONObject(i);
                // Group i of "more" uses template i+1 when the structure lists that many, else the
                // default type; with templates [A,B], group 0 gets B and group 1 the default.
                TemplateType tempType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(categoryTemplateStructure.DefaultTemplateType);
                if (categoryTemplateStructure.Templates.size() > i + 1) {
                    tempType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(categoryTemplateStructure.Templates.get(i + 1));
                }
                // A group lacking items, id or title is skipped, but i still advances, so later
                // groups keep their section number and template.
                if (moreGroupObj.has("items") && moreGroupObj.has("id") && moreGroupObj.has("title")) {
                    mResult.Items = parseDisplayItems(moreGroupObj.getJSONArray("items"), tempType, moreGroupObj.getString("id"), moreGroupObj.getString("title"), mResult.ID, mResult.Items, i + 1);
                }
            }
        }

        // Runs after all sections, so the header lands ahead of every parsed row.
        addFakeHeader();
    }

    /**
     * Appends one section's rows to sectionItems and returns that same list, so rows keep growing
     * across sections. Pairing only holds a row open when another item follows, so the last item
     * always closes its row and no item is left out.
     */
    private ArrayList<ItemsRow> parseDisplayItems(JSONArray items, TemplateType tempType, String id, String title, String categoryId, ArrayList<ItemsRow> sectionItems, int sectionIndex) throws Exception {
        ItemsRow iRow = new ItemsRow();
        iRow.items = new ArrayList<>();
        boolean addRow = false;
        int globalCount = 0;
        for (int i = 0; i < items.length(); i++) {
            // The first flag lands on the row holding item 0 and the last flag on the row holding
            // the final item; a single item sets both on one row.
            if(i ==0)
                iRow.IsFirstInSection =true;
            if(i == items.length()-1)
                iRow.IsLastInSection = true;
            addRow = true;
            iRow.groupID = id;
            iRow.groupTitle = title;
            iRow.parentGroupId = categoryId;
            if (tempType.ItemTypes.size() > i)
                iRow.TypeObjectTemplate = tempType.ItemTypes.get(i);
            else
                iRow.TypeObjectTemplate = tempType.DefaultType;
            //check if we can have more items in this row (template 3 holds two items per row)
            if (iRow.TypeObjectTemplate == 3) {
                // Template 3 pairs items: an even count with another template 3 item after it keeps
                // the row open. Three such items give rows [0,1] and [2].
                if (globalCount % 2 == 0 && i + 1 < items.length()
                        && (tempType.ItemTypes.size() > i + 1 ? tempType.ItemTypes.get(i + 1) : tempType.DefaultType) == 3) {
                    // Another trace: types [3,1,3,3] give rows [0], [1] and [2,3], since item 0 is
                    // followed by a type 1 item and closes alone.
                    globalCount++;
                    addRow = false;
                } else {
                    globalCount = 0;
                }
            }
            JSONObject item = items.getJSONObject(i);
            ItemParser itemParser = new ItemParser(item);
            // The second item of the first "more" group becomes "Section=1_Index=1".
            itemParser.mResult.Section = String.format("Section=%d_Index=%d", sectionIndex, i);
            iRow.items.add(itemParser.mResult);
            mResult.mFlatItems.add(itemParser.mResult);

            if (addRow) {
                sectionItems.add(iRow);
                iRow = new ItemsRow();
                iRow.items = new ArrayList<>();
            }
        }
        return sectionItems;
    }
        /**
         * Inserts an itemless row of template -1 with group "0" at the front of Items.
         */
        private void addFakeHeader() {
        ItemsRow fakeLayout = new ItemsRow();
        fakeLayout.TypeObjectTemplate = -1;//IGNORE
        fakeLayout.groupID = "0";
        getResult().Items.add(0,fakeLayout);
    }
}
