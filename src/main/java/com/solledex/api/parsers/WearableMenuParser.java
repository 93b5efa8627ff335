/*
 * Walks the "map" array of a JSON object and returns a DataMap. The constructor runs parse once
 * and stores the result. If parsing throws, it logs and captures the error and stores null
 * instead.
 */
package com.solledex.api.parsers;

import com.google.android.gms.wearable.DataMap;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// parses the verticals map into a DataMap
public class WearableMenuParser {
	
	private DataMap mResult;
	
	public WearableMenuParser(JSONObject content) {
		try
		{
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
	
	public DataMap getResult() { return mResult; }
	
	public DataMap parse(JSONObject json) throws Exception {
		DataMap result = new DataMap();
		JSONObject verticalObj = null; 		
		// Throws if "map" is missing or not an array; the constructor then leaves the result null.
		JSONArray jsonArr = json.getJSONArray("map");
		
		for (int i=0; i<jsonArr.length(); i++) {
			verticalObj = jsonArr.getJSONObject(i);
			
			// Because has is used rather than isNull, a JSON null value here reaches getBoolean.
			// getBoolean then throws, and the whole parse fails.
			if (verticalObj.has("inMainMenu")) {
				verticalObj.getBoolean("inMainMenu");
			}
		}
		
		return result;
	}
}
