package com.solledex.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.network.api.parsers.ItemParser;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.objects.verticals.Vertical;
import com.solledex.utils.WallaMainScreenTemplates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same row building as VerticalParser, but it uses the Category template, and every section
 * collapses into one row.
 */
public class WallaTvParser {
	public Vertical mResult;
    private String mScreenId;

	/**
	 * Parses json into vertical struct
	 * 
	 * @param content
	 */
	public WallaTvParser(JSONObject content, String screenId) {
		try {
            mScreenId = screenId;
			parse(content);
		} catch (Exception ex) {
			mResult = null;
			Logger.updateVisualLog(LogLevel.Error, "WallaTvParser",
					"WallaTvParser.java: " + ex.getMessage());
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("errorMessage", ex.getMessage());
			Exception exception = new Exception(
					"WallaTvParser : WallaTvParser.java");
			Logger.lCapture("WallaTvParser", exception, extras, 6);
		}
	}

	private void parse(JSONObject content) throws Exception {
		mResult = new Vertical();
		mResult.Categories = new ArrayList<ItemsRow>();
        mResult.mFlatItems = new ArrayList<Item>();
		ArrayList<ItemsRow> categories = mResult.Categories;

		// Unlike VerticalParser, "id" and "title" are optional here.
		if (content.has("id")) {
			mResult.ID = content.getString("id");
		}

		if (content.has("title")) {
			mResult.Title = content.getString("title");
		}

		// get vertical template
		TemplateStructure templateStructure = null;
		TemplateType templateType = null;
		VerticalTemplateDisplay verticalTemplateDisplay = WallaMainScreenTemplates
				.getInstance().mVerticalTemplateDisplaysList.get(mResult.ID);

		// if template is null get default
		if (verticalTemplateDisplay == null) {
			verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList
					.get("default");
		}

		templateStructure = verticalTemplateDisplay.Category;

		// parse first section/group/item
		if (content.has("items")) {

			// set item template type
			templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
					.get(templateStructure.Templates.get(0));
			// the first group is always ID=0 and TITLE=null
			categories = parseDisplayItems(content.getJSONArray("items"),
					templateType, "0", null, mResult.ID, categories, true,0);
		}

		// parse categories/items
		if (content.has("more")) {
			JSONObject categoryJson;
			JSONArray categoriesJsonArr = content.getJSONArray("more");
			for (int j = 0; j < categoriesJsonArr.length(); j++) {
				categoryJson = categoriesJsonArr.getJSONObject(j);
				// set item template type for group
				templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
						.get(templateStructure.DefaultTemplateType);

				if (templateStructure.Templates.size() > (j+1)) {
					templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
							.get(templateStructure.Templates.get((j+1)));
				}
				
				// "more" entries lacking "items", "id" or "title" are skipped instead of failing
				// the parse.
				if(categoryJson.has("items") && categoryJson.has("id") && categoryJson.has("title"))
					// parse category items
					categories = parseDisplayItems(categoryJson.getJSONArray("items"),
							templateType, categoryJson
							.getString("id"), categoryJson.getString("title"),
							mResult.ID, categories, false,(j+1));
				
			}
		}
	}
	
	/**
	 * Parse items row. In the first section the first item gets a row of its own
	 * @param itemsArr
	 * @param templateType
	 * @param categoryGroupId - ID of category
	 * @param categoryTitle - Title of category (if exists)
	 * @param parentGroupId - ID of parent group (category)
	 * @param itemsRow - rows list to add to
	 * @param isFirstSection - true for the first section
	 * @param section - section index for the analytics event
	 * @return
	 * @throws Exception
	 */
	private ArrayList<ItemsRow> parseDisplayItems(JSONArray itemsArr, TemplateType templateType, String categoryGroupId, String categoryTitle, 
			String parentGroupId, ArrayList<ItemsRow> itemsRow, boolean isFirstSection, int section) throws Exception {
		
		ItemParser itemParser = null;
		ItemsRow items = new ItemsRow();
        items.items = new ArrayList<Item>();
		int j = 0;
		// The first section's item 0 gets a row of its own, and the loop continues from index 1.
		if(isFirstSection) {
			j = 1;
		}
			
		// if it is first section read the mainItem
		if(isFirstSection){
			// An empty first "items" array throws here and fails the whole parse.
			itemParser = new ItemParser(itemsArr.getJSONObject(0));
			setItemClickType(itemParser.mResult);
			items.items.add(itemParser.mResult);
            mResult.mFlatItems.add(itemParser.mResult);
			// add separator
			itemsRow.add(items);
			items = new ItemsRow();
            items.items = new ArrayList<Item>();
		}
		
		// All remaining items of a section share one row. That row is added even when it is empty.
		for (; j<itemsArr.length(); j++) {
			
			// determine if the item isn't the first in the group or the last and add flag
			if(j == 0){
				items.IsFirstInSection = true;
			}
			if(j == (itemsArr.length() - 1)){
				items.IsLastInSection = true;
			}
			
			items.groupID = categoryGroupId;
			items.parentGroupId = parentGroupId;
			if(isFirstSection)
				items.groupTitle = "מומלצים";
			else{
				items.groupTitle = categoryTitle;
			}
			// determine TypeObjectTemplate for the specific item by the general template type
			if(templateType.ItemTypes.size() > j ){
				items.TypeObjectTemplate = templateType.ItemTypes.get(j);
			}
			else{
				items.TypeObjectTemplate = templateType.DefaultType;
			}
			
			itemParser = new ItemParser(itemsArr.getJSONObject(j));
			setItemClickType(itemParser.mResult);

            // set screen id
            itemParser.mResult.ScreenId = mScreenId;

            //set item event name
            itemParser.mResult.Analytics_Event =  String.format(
                    "Section=%d_Index=%d",section,j);
			items.items.add(itemParser.mResult);
            mResult.mFlatItems.add(itemParser.mResult);
		}
		
		// add separator
		itemsRow.add(items);
		items = new ItemsRow();
        items.items = new ArrayList<Item>();

		return itemsRow;
	}

    /**
     *  Sets the correct click behaviour for item
     *
     * @param itemToFill - item object to fill the click behaviour
     */
    private void setItemClickType(Item itemToFill) {
        // The lookup uses mResult.ID and falls back to the default template, as parse() does.
        VerticalTemplateDisplay display = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList
                .get(mResult.ID);
        if (display == null) {
            display = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList
                    .get("default");
        }
        itemToFill.ClickItemType = display.ClickItemType;
    }
}
