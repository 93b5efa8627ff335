/*
 * Turns a category JSON object into a Category whose Items list holds display rows for a screen,
 * plus a flat list of each parsed item. The constructor stores the screen id and runs parse, which
 * picks the vertical's template layout, turns the top-level items and each entry of more into rows
 * through parseDisplayItems, and finally inserts a header row at the front. Any exception along
 * the way is logged and leaves the result null.
 */
package com.solledex.api.parsers;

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
    private String mScreenId;

    public CategoryParser(JSONObject item, String vertical, String screenId) {
        try {

            // Must be set before parse, because parseDisplayItems stamps it on every item.
            mScreenId = screenId;
            mResult = parse(item, vertical);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "CategoryParser", "CategoryParser.java: " + ex.getMessage());
            Map<String, String> payloadMap = new HashMap<String, String>();
            payloadMap.put("errorMessage", ex.getMessage());
            Exception e = new Exception("CategoryParser : CategoryParser.java");
            Logger.lCapture("CategoryParser", e,payloadMap,
                    6);

        }
    }

    public Category getResult() {
        return mResult;
    }

    private Category parse(JSONObject responseObject, String verticalID) throws Exception {
        mResult = new Category();
        mResult.Items = new ArrayList<>();
        // Created before any rows are parsed, since parseDisplayItems appends to it.
        mResult.mFlatItems = new ArrayList<>();

        mResult.VerticalID = verticalID;

        mResult.Title = responseObject.getString("title");
        mResult.ID = responseObject.getString("id");
        // The layout comes from the vertical's entry in the template map, falling back to the
        // default entry; if both are missing, reading vtd.Category throws and the constructor
        // yields null.
        VerticalTemplateDisplay vtd = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get(mResult.VerticalID);
        if(vtd == null){
            vtd = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get("default");
        }

        TemplateStructure templateStructure = vtd.Category;

        if (responseObject.has("items")) {
            // Top-level items use the first template and form section 0 with group id 0 and no
            // title.
            TemplateType itemsTemplateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(templateStructure.Templates.get(0));
            mResult.Items  = parseDisplayItems(responseObject.getJSONArray("items"), itemsTemplateType, "0", null, mResult.ID, mResult.Items, 0);

        }

        if (responseObject.has("more")) {
            JSONArray categoriesJsonArr = responseObject.getJSONArray("more");

            for (int j = 0; j < categoriesJsonArr.length(); j++) {
                JSONObject responseElement = categoriesJsonArr.getJSONObject(j);

                // Entry j of more takes template j+1 when the structure has one, else the default
                // type; with three templates, more[0] uses index 1, more[1] index 2, and later
                // entries the default.
                TemplateType templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(templateStructure.DefaultTemplateType);
                if(templateStructure.Templates.size() >= j+2){
                    templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(templateStructure.Templates.get(j+1));
                }

                // Entries lacking items, id or title are skipped, but their index still counts
                // toward the section number and template choice of later entries.
                if (responseElement.has("items") && responseElement.has("id") && responseElement.has("title")) {

                    mResult.Items  = parseDisplayItems(responseElement.getJSONArray("items"), templateType, responseElement.getString("id"), responseElement.getString("title"), mResult.ID, mResult.Items, j+1);
                }
            }
        }

        // Runs last so the header lands at index 0, ahead of every row.
        addFakeHeader();

        return mResult;
    }


    /**
     * Groups items into rows, appends them to the list it is given and returns that same list.
     * Items of type 3 pair up: five such items give rows (0,1), (2,3) and (4) alone, because the
     * last item always closes its row. A row keeps the type of the item that closes it.
     */
    private ArrayList<ItemsRow> parseDisplayItems(JSONArray categoryItemsArr, TemplateType templateType, String categoryGroupId, String categoryTitle, String parentGroupId, ArrayList<ItemsRow> templateListItemRowArrayList, int section) throws Exception {
        ItemsRow currentTemplate = new ItemsRow();
        currentTemplate.items = new ArrayList<>();

        int countSameSmallSquareType = 0;

        for (int j = 0; j < categoryItemsArr.length(); j++) {
            boolean addTemplate = false;
            // Only the row holding the first item is marked first, and only the row holding the
            // last item is marked last.
            if(j==0) {
                currentTemplate.IsFirstInSection = true;
            }

            if (j == categoryItemsArr.length() - 1) {
                currentTemplate.IsLastInSection = true;
            }

            currentTemplate.groupID = categoryGroupId;
            currentTemplate.groupTitle = categoryTitle;
            currentTemplate.parentGroupId = parentGroupId;

            // Item types are taken by position, with the template's default type for positions
            // past the end of its list.
            if (templateType.ItemTypes.size() > j) {
                currentTemplate.TypeObjectTemplate = templateType.ItemTypes.get(j);
            } else {
                currentTemplate.TypeObjectTemplate = templateType.DefaultType;
            }

            // template type 3 puts two items in one row
            if (currentTemplate.TypeObjectTemplate == 3) {
                if (countSameSmallSquareType%2==0 && j + 1 < categoryItemsArr.length()) {
                    countSameSmallSquareType++;
                    addTemplate = false;
                } else {
                    countSameSmallSquareType = 0;
                    addTemplate = true;
                }
            } else {
                addTemplate = true;
            }

            ItemParser itemParser = new ItemParser(categoryItemsArr.getJSONObject(j));
            // Position tag for analytics; section 2, index 4 gives Section=2_Index=4.
            itemParser.mResult.Analytics_Event = String.format("Section=%d_Index=%d", section, j);
            itemParser.mResult.ScreenId = mScreenId;
            currentTemplate.items.add(itemParser.mResult);

            // Each item also goes to the flat list in order, even while its row is still waiting
            // for a partner.
            mResult.mFlatItems.add(itemParser.mResult);

            if (addTemplate) {
                templateListItemRowArrayList.add(currentTemplate);
                currentTemplate = new ItemsRow();
                currentTemplate.items = new ArrayList<>();
            }

        }

        return templateListItemRowArrayList;
    }

    /**
     * Header row of type -1 and group 0; it gets no items here and is not added to the flat list.
     */
    private void addFakeHeader(){
        ItemsRow header = new ItemsRow();
        header.TypeObjectTemplate = -1;
        header.groupID = "0";
        getResult().Items.add(0, header);
    }
}
