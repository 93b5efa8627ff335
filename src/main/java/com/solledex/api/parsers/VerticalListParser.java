/*
 * Turns the "map" array of a JSON object into a list of VerticalSummary objects, each carrying its
 * sub-vertical menu. The constructor runs parse once and keeps the list, or keeps null after
 * logging and capturing the error, so getResult yields either the complete list or null, never a
 * partial one. parse reads each entry's fields, attaches fixed logo and title resources for a few
 * IDs, and builds the menu from "menu" items through parseSubVertical. For one ID it also inserts
 * an extra vertical built in code ahead of the parsed one.
 */
package com.solledex.api.parsers;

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
	 * Null when parse threw; otherwise one VerticalSummary per "map" entry, plus any extra
	 * vertical added in code.
	 */
	private ArrayList<VerticalSummary> mResult;
	
	public VerticalListParser(JSONObject content) {
		try
		{
			// Any exception that escapes the per-menu-item try inside parse discards the results
			// of all entries, not just the failing one.
			mResult = parse(content);
		}
		catch(Exception ex)
		{		
			mResult = null;
			Logger.updateVisualLog(LogLevel.Error, "walla", "VerticalListParser: " + ex.getMessage());
			Map<String,String> extras=new HashMap<String,String>();
			extras.put("errorMessage",ex.getMessage());
			Exception exception = new Exception("VerticalListParser : VerticalListParser.java");
			Logger.lCapture("VerticalListParser", exception, extras, 6);
		}
	}
	
	public ArrayList<VerticalSummary> getResult() { return mResult; }
	
	/**
	 * Throws if "map" is missing or not an array; an empty array yields an empty list.
	 */
	public ArrayList<VerticalSummary> parse(JSONObject json) throws Exception {
		ArrayList<VerticalSummary> result = new ArrayList<VerticalSummary>();
		VerticalSummary vertical = null; 
		JSONObject verticalObj = null; 		
		JSONArray jsonArr = json.getJSONArray("map");
		
		Logger.updateVisualLog(LogLevel.Debug, "walla", "parsing response. found " + jsonArr.length() + " entries.");
		
		for (int i=0; i<jsonArr.length(); i++) {
			verticalObj = jsonArr.getJSONObject(i); 
			vertical = new VerticalSummary();
			
			// isNull is true both for a missing key and for a JSON null, so both leave ID null.
			if (!verticalObj.isNull("id")) {
				vertical.ID = verticalObj.getString("id");
			} else {
				vertical.ID = null;
			}
			
			// Only IDs "69", "134" and "259" get resources here; any other ID, including null,
			// leaves TitleImageRes and MediaTitleRes unassigned.
			if(vertical.ID != null){
				if(vertical.ID.equals("69")){
					vertical.TitleImageRes = R.drawable.tv_logo;
					vertical.MediaTitleRes = R.string.cd_walla_tv;
				}
				else if(vertical.ID.equals("134")) {
					vertical.TitleImageRes = R.drawable.magazin_logo;
					vertical.MediaTitleRes = R.string.cd_mag;
				}
				else if(vertical.ID.equals("259")) {
					vertical.TitleImageRes = R.drawable.buzzit_sticky_logo;
					vertical.MediaTitleRes = R.string.cd_buzzit;
				}
			}
			
			if (!verticalObj.isNull("name")) {
				vertical.Name = verticalObj.getString("name");
			} else {
				vertical.Name = null;
			}
			
			if (!verticalObj.isNull("color")) {
				vertical.Color = verticalObj.getString("color");
			} else {
				vertical.Color = null;
			}
			
			if (!verticalObj.isNull("ename")) {
				// Unlike id, name and color, fields such as ename, domain, contentColor and slogan
				// are left at VerticalSummary's own defaults when absent.
				vertical.NewMedia = verticalObj.getString("ename");
			}

			if (!verticalObj.isNull("contactEmail")) {
				vertical.ContactEmail = verticalObj.getString("contactEmail");
			} else {
				// A missing or null contactEmail falls back to a string resource, which needs the
				// application instance to exist.
				vertical.ContactEmail = WallaApplication.getInstance().getResources().getString(R.string.default_support_mail);
			}
			
			if (!verticalObj.isNull("domain")) {
				vertical.Domain = verticalObj.getString("domain");
			}
			
			if (!verticalObj.isNull("contentColor")) {
				vertical.ContentColor = verticalObj.getString("contentColor");
			}
			
			if(!verticalObj.isNull("inMainMenu")){
        		// org.json getBoolean accepts a boolean or the strings "true"/"false"; any other
        		// value throws and aborts the whole parse.
        		vertical.InMainMenu = verticalObj.getBoolean("inMainMenu");
			}
			
			if(!verticalObj.isNull("slogan")){
				vertical.Slogan = verticalObj.getString("slogan");
			}
			
			if(!verticalObj.isNull("adUnitPrefix")){
				vertical.AdUnitPrefix = GeneralUtils.getFullAdUnit(verticalObj.getString("adUnitPrefix"));
			}
			
			vertical.Type = 0; // default
			
			// create sub-verticals list
			vertical.SubVerticals = new ArrayList<SubVerticalSummary>();
			// SubVerticalsReversed only receives parsed menu categories, so it excludes the main,
			// flashes, live and write-us entries.
			vertical.SubVerticalsReversed = new ArrayList<SubVerticalSummary>();

			// add default main sub vertical
			SubVerticalSummary subVerticalMain = new SubVerticalSummary();
			subVerticalMain.VerticalID = vertical.ID;
			// The main entry with ID "0" is always the first element of SubVerticals.
			subVerticalMain.ID = "0";
			subVerticalMain.Name = "ראשי";
			vertical.SubVerticals.add(subVerticalMain);
			
			// add "Flashes" sub category for vertical 1
			if ("1".equals(vertical.ID)) {
				SubVerticalSummary subVerticalFlashes = new SubVerticalSummary();
				subVerticalFlashes.ID = "-2";
				subVerticalFlashes.Name = "מבזקים";
				subVerticalFlashes.VerticalID = vertical.ID;
				vertical.SubVerticals.add(subVerticalFlashes);
			}
			
			// add "Live" sub category for vertical 3
			if ("3".equals(vertical.ID)) {
				SubVerticalSummary subVerticalFlashes = new SubVerticalSummary();
				subVerticalFlashes.ID = "-3";
				subVerticalFlashes.Name = "תוצאות LIVE";
				subVerticalFlashes.VerticalID = vertical.ID;
				vertical.SubVerticals.add(subVerticalFlashes);
			}
			
			// parse sub verticals
			if (!verticalObj.isNull("menu")) {
				JSONArray subVerticalsArr = verticalObj.getJSONArray("menu");
				JSONObject aVertical = null;
				JSONArray subCategoryArr = null;
				
				for (int j=0; j<subVerticalsArr.length(); j++) {
					// This per-item try confines a malformed menu entry to a logged skip; the
					// remaining entries still parse.
					try
					{
						aVertical = subVerticalsArr.getJSONObject(j); 
						SubVerticalSummary category = parseSubVertical(aVertical);

						// parseSubVertical returns null when "path" is absent or a read fails;
						// such entries are dropped without a log line.
						if (category != null) {
							category.VerticalID = vertical.ID;
							
							// parse each category sub-category (if there are any)
							if(aVertical.has("paths")){
								category.SubCategories = new ArrayList<SubVerticalSummary>();
								category.SubCategoriesReversesd = new ArrayList<SubVerticalSummary>();
								category.SubCategoriesHashMap = new HashMap<String, SubVerticalSummary>();
								SubVerticalSummary sub = null;
								subCategoryArr = aVertical.getJSONArray("paths");
								for (int scIndex=0;scIndex<subCategoryArr.length();++scIndex){
									
									sub = parseSubVertical(subCategoryArr.getJSONObject(scIndex));
									
									if(sub != null){
										sub.VerticalID = vertical.ID;
										category.SubCategories.add(sub);
										// Inserting at index 0 reverses the order: paths A, B, C
										// give SubCategories [A, B, C] and SubCategoriesReversesd
										// [C, B, A]. A repeated path ID stays twice in both lists,
										// but the map keeps only the later entry.
										category.SubCategoriesReversesd.add(0,sub);
										category.SubCategoriesHashMap.put(sub.ID, sub);
									}
								}
							}
							
							vertical.SubVerticals.add(category);
							// Same reversal for categories; e.g. menu X, Y gives
							// SubVerticalsReversed [Y, X].
							vertical.SubVerticalsReversed.add(0,category);
						}
					}
					catch(Exception ex)
					{
						Logger.updateVisualLog(LogLevel.Error, "walla", String.format("error on parse menu category index %d in vertical Id: %s",
								j, vertical.ID));
					}
				}
				
				// add last Item for 'write us'
				SubVerticalSummary writeUsSummary = new SubVerticalSummary();
				writeUsSummary.ID = "-1";
				writeUsSummary.Name = WallaApplication.getInstance().getString(R.string.write_us_vertical);
				writeUsSummary.VerticalID = vertical.ID;

				// Added only when "menu" is present, so the write-us entry is always last. For ID
				// "1" the order is: main, the flashes entry, the menu categories, then write-us.
				vertical.SubVerticals.add(writeUsSummary);
			}
			
			//------------------------------------------------ Add Taboola as a fake Vertical
			if("169".equals(vertical.ID)){
				VerticalSummary verticalTaboola = new VerticalSummary();
				verticalTaboola.ID = "9999";
				verticalTaboola.InMainMenu = false;
				verticalTaboola.Name = WallaApplication.getInstance().getResources().getString(R.string.taboola_header);
				verticalTaboola.Color = "#848484";
				verticalTaboola.ContentColor = "#848484";
				verticalTaboola.NewMedia = "taboola";
				verticalTaboola.Domain = "fakedomain.example";
				// The prefix is built from NewMedia followed by "/main/" before it goes through
				// getFullAdUnit.
				verticalTaboola.AdUnitPrefix = GeneralUtils.getFullAdUnit(String.format("%s/main/", verticalTaboola.NewMedia));
				result.add(verticalTaboola);
			}
			//------------------------------------------------ End of Taboola
			result.add(vertical);			
		}
		
		return result;
	}
	
	/**
	 * Only "path" is required: a sub-vertical's ID comes from "path", not from "id". When "path"
	 * is missing or null, or any read throws, the method returns null instead of throwing.
	 */
	private SubVerticalSummary parseSubVertical(JSONObject subVerticalObj) {
		SubVerticalSummary subVertical = null;
		try
		{
			subVertical = new SubVerticalSummary();
			
			if (!subVerticalObj.isNull("name")) {
				subVertical.Name = subVerticalObj.getString("name");
			} else {
				subVertical.Name = null;
			}
			
			if (!subVerticalObj.isNull("path")) {
				subVertical.ID = subVerticalObj.getString("path");
				if (!subVerticalObj.isNull("ename")) {
					subVertical.NewMedia = subVerticalObj.getString("ename");
				} else {
					subVertical.NewMedia = null;
				}
				if (!subVerticalObj.isNull("adUnitPrefix")) {
					subVertical.AdUnitPrefix = GeneralUtils.getFullAdUnit(subVerticalObj.getString("adUnitPrefix"));
				}
			} else {
				subVertical = null;
			}
		}
		catch(Exception ex)
		{
			subVertical = null;
		}
		
		return subVertical;
	}
}
