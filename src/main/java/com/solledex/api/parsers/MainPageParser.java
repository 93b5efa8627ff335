/*
 * Builds a MainObject for the main screen from a JSON array of sections, keeping only sections for
 * which the API returns a vertical summary. Section "1" also supplies news flashes through
 * NewsFlashParser, and any non-empty "mainLiveItem" becomes the live item through ItemParser.
 * Every item of a kept section is parsed with ItemParser, added to the flat item list, and packed
 * into ItemsRow objects. Row breaks follow each item's template type: types 3 and 8 pair items two
 * per row, type 6 keeps one row open, and other types take one item per row. Errors are logged and
 * leave the result null.
 */
package com.solledex.api.parsers;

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
     * Copied onto every parsed item; it stays null when the one-argument constructor is used.
     */
    private String mScreenId;
    public MainObject mResult = null;

    public MainPageParser(JSONArray content,String screenId){
        mScreenId = screenId;
        init(content);
    }
    public MainPageParser(JSONArray content){
        init(content);
    }

    private void init(JSONArray content) {
        try {
            parse(content);
        }catch(Exception ex){
            // A failure anywhere, for example a section missing "items", drops every section
            // parsed so far.
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error,"MainPageParser","MainPageParser.java: " + ex.getMessage());
            Map<String,String> extras = new HashMap<String,String>();
            extras.put("errorMessage",ex.getMessage());
            Exception exception = new Exception("MainPageParser : MainPageParser.java");
            Logger.lCapture("MainPageParser",exception,extras,6);
        }
    }

    public MainObject getResult(){
        return mResult;
    }

    private void parse(JSONArray response) throws Exception {
        ItemsRow groupItemsRow;

        mResult = new MainObject();

        for(int i =0; i<response.length(); i++){
            JSONObject groupObject = response.getJSONObject(i);

            // Sections the API does not know are skipped entirely, including their news flashes
            // and live item.
            if(WallaApplication.getInstance().getWallaApi().getVerticalSummary(groupObject.getString("id"))!=null) {
                if (groupObject.getString("id").equals("1")) {
                    JSONArray flashesArr = groupObject.getJSONArray("extra");
                    NewsFlashParser parser = new NewsFlashParser(flashesArr);
                    // NewsFlashParser yields null on its own failure, so mNewsFlashes can be null
                    // while the rest parses normally.
                    mResult.mNewsFlashes = parser.getResult();
                }

                if (groupObject.has("mainLiveItem")) {
                    JSONObject liveItem = groupObject.getJSONObject("mainLiveItem");
                    // An empty object {} is ignored, so an empty placeholder never becomes the
                    // live item.
                    if (liveItem.length() != 0) {
                        ItemParser itemParser = new ItemParser(liveItem);
                        mResult.mLiveItem = itemParser.mResult;
                     }
                }


                JSONArray itemsArr = groupObject.getJSONArray("items");
                // add im row to items
                groupItemsRow = new ItemsRow();
                groupItemsRow.items = new ArrayList<>();

                // The template is looked up by section id, with "default" as the fallback; if
                // neither exists, reading Main below throws and the parse ends in the error path.
                VerticalTemplateDisplay verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get(groupObject.get("id"));

                if (verticalTemplateDisplay == null)
                    verticalTemplateDisplay = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get("default");

                TemplateType templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(verticalTemplateDisplay.Main);

                /*counter used to group 2 objects in one row*/
                int evenCounter = 0;
                boolean clearRow=true;

                for(int j=0; j<itemsArr.length(); j++){
                    if (j==0){
                        groupItemsRow.IsFirstInSection = true;
                    }
                   // The first and last flags go on whichever row is being filled at that index,
                   // so they mark the first row and the row that receives the final item.
                   if (j==itemsArr.length()-1) {
                       groupItemsRow.IsLastInSection = true;
                   }


                    // The "main" section is stored under group id "0"; other sections keep their
                    // own id.
                    if (groupObject.getString("id").equals("main"))
                        groupItemsRow.groupID = "0";
                    else
                        groupItemsRow.groupID = groupObject.getString("id");
                    //init clear raw flag to true
                    clearRow=true;

                    if (verticalTemplateDisplay != null) {
                        // Types are assigned by position. With ItemTypes [3,3,1] and five items,
                        // items 0-1 get 3, item 2 gets 1, and items 3-4 get DefaultType. The type
                        // is set on the row, so a row holding two items carries the second item's
                        // type.
                        if(templateType.ItemTypes.size() > j)   //get one type of template to obj in row.
                              groupItemsRow.TypeObjectTemplate = templateType.ItemTypes.get(j);
                        else  //size of type array smaller then list from server.
                              groupItemsRow.TypeObjectTemplate = templateType.DefaultType;
                    }

                    /*
                        clearRow decides where the row breaks.
                        when true - the current row is closed after this item,
                        when false - the next item is added to the same row.
                    */
              
                    if(groupItemsRow.TypeObjectTemplate == 3 || groupItemsRow.TypeObjectTemplate == 8) {
                        // Trace with five items of type 3: j=0 opens a row, j=1 closes it, j=2
                        // opens, j=3 closes, and j=4 has no successor so it closes alone. The
                        // resulting rows are [0,1], [2,3] and [4].
                        if (evenCounter % 2 == 0 && j + 1 < itemsArr.length()) {
							//first item of the pair - keep the row open.
                            evenCounter++;
                            clearRow = false;
                        } else {
							//break the row after 2 items in the row.
                            evenCounter = 0;
                            clearRow = true;
                        }
                    }
						
					// template type 6 - keep the row open until the last item
					if(groupItemsRow.TypeObjectTemplate == 6 ){
						// Consecutive type-6 items all share one row, which closes only at the
						// section's last item.
						if (j + 1 < itemsArr.length()){
							evenCounter++;
							clearRow = false;
						} else {
							evenCounter = 0;
							clearRow = true;
						}
					}




                    groupItemsRow.parentGroupId = Consts.MAIN;

                    //custom analytics event section(i)_index(j)
                    ItemParser itemParser = new ItemParser(itemsArr.getJSONObject(j));
                    // The analytics label comes from the section and item indices, for example
                    // i=2, j=0 gives "Section=2_Index=0". i counts every input section, including
                    // skipped ones.
                    itemParser.mResult.Analytics_Event =
                            String.format("Section=%d_Index=%d",i,j);

                    itemParser.mResult.ScreenId = mScreenId;
                    itemParser.mResult.IsMainPage = true;
					
					// The template's click type overrides the item's own only when the template
					// sets one.
					if(verticalTemplateDisplay.ClickItemType != null)
						itemParser.mResult.ClickItemType = verticalTemplateDisplay.ClickItemType ;
						
                    // Only items of the first input section get an Index; items in other sections
                    // keep the default.
                    if(i==0)
                         itemParser.mResult.Index = j;

                    mResult.mFlatItems.add(itemParser.mResult);
                    // add the item to the ItemeRow list.
                    groupItemsRow.items.add(itemParser.mResult);
                    //check when to clear the Itemrow
                    if(clearRow==true) {
                        // A row is stored only when it closes. The last item of a section always
                        // closes its row, because every branch sets clearRow true when no item
                        // follows, so no open row is lost.
                        mResult.mMainItems.add(groupItemsRow);
                        // New line imRow
                        groupItemsRow = new ItemsRow();
                        groupItemsRow.items = new ArrayList<>();
                    }

                }
            }

        }
    }
}
