package com.solledex.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.objects.verticals.Vertical;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaMainScreenTemplates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a Vertical whose Categories holds display rows and whose mFlatItems holds every parsed
 * item in order.
 */
public class VerticalParser {
	public Vertical mResult;
    /**
     * This flag is per instance, so the out-of-limit header row is added at most once per parse.
     */
    private boolean mIsFirstTimeNotInLimit = true;
	private String mVerticalName = "", mScreenId;

	/**
	 * Parses json into vertical struct
	 * 
	 * @param content
	 */
	public VerticalParser(JSONObject content) {
		getData(content);
	}

    /**
     * Parses json into vertical struct
     *
     * @param content
     * @param verticalName
     * @param screenId
     */
    public VerticalParser(JSONObject content, String verticalName,String screenId) {
        mVerticalName = verticalName;
        mScreenId = screenId;
        getData(content);
    }

    private void getData(JSONObject content){
        try {
            // Any exception leaves mResult null, and a partly built Vertical is discarded.
            parse(content);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "VerticalParser",
                    "VerticalParser.java: " + ex.getMessage());
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("errorMessage", ex.getMessage());
            Exception exception = new Exception(
                    "VerticalParser : VerticalParser.java");
            Logger.lCapture("VerticalParser", exception, extras, 6);
        }
    }

	public Vertical getResult() {
		return mResult;
	}

	private void parse(JSONObject content) throws Exception {
		mResult = new Vertical();
		mResult.Categories = new ArrayList<ItemsRow>();
        mResult.mFlatItems = new ArrayList<Item>();
		ArrayList<ItemsRow> categories = mResult.Categories;
		// "id" is required. A missing key throws and fails the parse.
		mResult.ID = content.getString("id");

		// global json vars
		JSONObject categoryJson;
		VerticalTemplateDisplay verticalTemplateDisplay = null;
		TemplateStructure templateStructure = null;
		TemplateType templateType = null;

		// parse Flashes/Results/Media
		if (mResult.ID.equals(Consts.NEWS_ID)) {
			// News verticals must carry "extra", or the whole parse fails.
			JSONArray flashesArr = content.getJSONArray("extra");
            NewsFlashParser parser = new NewsFlashParser(flashesArr);
            mResult.mNewsFlashes = parser.getResult();
		}

		// get vertical template
		verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList
				.get(mResult.ID);
		
		// if template is null get default
		if(verticalTemplateDisplay == null){
			// If the "default" entry is also absent, the next dereference throws and the result
			// becomes null.
			verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList
					.get("default");
		}

		// template main structures 
		templateStructure = verticalTemplateDisplay.Vertical;

		// parse first section/group/item
		if (content.has("items")) {
			
			// set item template type
			templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
					.get(templateStructure.Templates.get(0));
			
			// the first group is always ID=0 and TITLE=null
			categories = parseDisplayItems(content.getJSONArray("items"),
					templateType, "0", null, mResult.ID, categories, true,0);
		}

		//REPETITIVE: parse categories/groups/item from 2nd
		if (content.has("more")) {
			JSONArray categoriesJsonArr = content.getJSONArray("more");
			for (int j = 0; j < categoriesJsonArr.length(); j++) {
				categoryJson = categoriesJsonArr.getJSONObject(j);
				// set item template type for group
				templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
						.get(templateStructure.DefaultTemplateType);
				
				// Templates[0] belongs to the "items" section, so "more" entry j uses index j+1.
				// Example: with 3 templates, entries 0 and 1 use Templates[1] and Templates[2],
				// and entry 2 uses DefaultTemplateType.
				if (templateStructure.Templates.size() > (j+1)) {
					templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList
							.get(templateStructure.Templates.get((j+1)));
				}

				// parse category items
				categories = parseDisplayItems(categoryJson
						.getJSONArray("items"), templateType, categoryJson
						.getString("id"), categoryJson.getString("title"),
						mResult.ID, categories, categoryJson.getBoolean("inLimit"),(j+1));
			}
		}
	}
	
	/**
	 * Parse items rows of a group
	 * @param itemsArr
	 * @param templateType 
	 * @param categoryGroupId - ID of category
	 * @param categoryTitle - Title of category (if exists)
	 * @param parentGroupId - ID of parent group (category)
	 * @param itemsRow - rows list to add to
	 * @param inLimit - true if should parse all items
	 * @param section - section index for the analytics event
	 * @return
	 * @throws Exception
	 */
	private ArrayList<ItemsRow> parseDisplayItems(JSONArray itemsArr, TemplateType templateType, String categoryGroupId, String categoryTitle, 
			String parentGroupId, ArrayList<ItemsRow> itemsRow, boolean inLimit, int section) throws Exception {
		
		// Groups items into rows. Type-3 items pair up two per row, and every other item gets a
		// row of its own.
		ItemParser itemParser = null;
		ItemsRow items = new ItemsRow();
        items.items = new ArrayList<Item>();
        int evenCounter = 0;
        boolean clearRow = true;
		if (inLimit) {
			for (int j=0; j<itemsArr.length(); j++) {
				
				// determine if the item isn't the first in the group or the last and add flag
				if(j == 0){
					items.IsFirstInSection = true;
				}
				// In a one-item array, the single row is flagged both first and last.
				if(j == (itemsArr.length() - 1)){
					items.IsLastInSection = true;
				}
				
				items.groupID = categoryGroupId;
				items.groupTitle = categoryTitle;
				items.parentGroupId = parentGroupId;
                clearRow = true;
				// determine TypeObjectTemplate for the specific item by the general template type
				if(templateType.ItemTypes.size() > j ){
					// ItemTypes is indexed by item position. Positions past its end use
					// DefaultType.
					items.TypeObjectTemplate = templateType.ItemTypes.get(j);
				}
				else{
					items.TypeObjectTemplate = templateType.DefaultType;
				}

                // type 3 items are paired two per row
                if(items.TypeObjectTemplate == 3) {
                    // Example with five type-3 items: rows are [0,1], [2,3], [4]. The last item
                    // closes its row even when it is unpaired.
                    if (evenCounter % 2 == 0 && j + 1 < itemsArr.length()
                            && (templateType.ItemTypes.size() > j + 1
                                    ? templateType.ItemTypes.get(j + 1)
                                    : templateType.DefaultType) == 3) {
                        evenCounter++;
                        clearRow = false;
                    } else {
                        evenCounter = 0;
                        clearRow = true;
                    }
                }
				
				itemParser = new ItemParser(itemsArr.getJSONObject(j));

                //set item event name
                itemParser.mResult.Analytics_Event =  String.format(
                        "Section=%d_Index=%d", section,j);

                // set screen id
                itemParser.mResult.ScreenId = mScreenId;

				items.items.add(itemParser.mResult);
                mResult.mFlatItems.add(itemParser.mResult);
                if(clearRow) {
                    itemsRow.add(items);
                    items = new ItemsRow();
                    items.items = new ArrayList<Item>();
                }
			}
		} else {
            if (mIsFirstTimeNotInLimit) {
                // The first out-of-limit section is preceded by one header row of type 7, titled
                // with the vertical name.
                items.groupID = "-1";
                items.groupTitle = mVerticalName;
                items.parentGroupId = parentGroupId;
                items.TypeObjectTemplate = 7;
                itemsRow.add(items);
                items = new ItemsRow();
                items.items = new ArrayList<Item>();
                mIsFirstTimeNotInLimit = false;
            }
			items.groupID = categoryGroupId;
			items.groupTitle = categoryTitle;
			items.parentGroupId = parentGroupId;
            // An out-of-limit section becomes a single item-less placeholder row of type 6. Its
            // items are not parsed.
            items.TypeObjectTemplate = 6;
            items.isEmptyMoreItem = true;
            itemsRow.add(items);
		}
		
		return itemsRow;
	}
}
