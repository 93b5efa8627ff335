/*
 * Builds the JSON page context that DYEngine.onTrackPageView attaches to a page-view event,
 * holding the language, a page type name and a data array.
 */
package com.weldevex.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYPageContext
{
	public static final int ALL_CONTEXTS = 0;

	public static final int HOMEPAGE     = 1;

	public static final int CATEGORY     = 2;

	public static final int PRODUCT      = 3;

	public static final int POST         = 4;

	public static final int CART         = 5;

	public static final int EMAIL        = 6;

	public static final int SEARCH       = 7;

	private JSONObject mContext ;
	
	public DYPageContext(String lng, int type, JSONArray data)
	{
		try
		{
			mContext = new JSONObject();
			mContext.put("lng", lng);	
			mContext.put("type", getKeyName(type));
			// A null data array is replaced by an empty one, so the key holds an array even when
			// no data is given.
			mContext.put("data", data != null ? data : new JSONArray());
		}
		catch (JSONException e)
		{
			// After a failure, getContext returns null, and onTrackPageView passes that on as a
			// null context.
			mContext = null;
		}
	}
	
	public JSONObject getContext()
	{
		return mContext;
	}

	/**
	 * Maps the numeric constants above to their names, so 3 gives "PRODUCT"; any value outside 0
	 * to 7 gives "UNKNOWN".
	 */
	public static String getKeyName(int keyNumber) {
	    switch (keyNumber) {
	        case 0:
	            return "ALL_CONTEXTS";
	        case 1:
	            return "HOMEPAGE";
	        case 2:
	            return "CATEGORY";
	        case 3:
	            return "PRODUCT";
	        case 4:
	            return "POST";
	        case 5:
	            return "CART";
	        case 6:
	            return "EMAIL";
	        case 7:
	            return "SEARCH";
	    }
	    return "UNKNOWN";
	}
}
