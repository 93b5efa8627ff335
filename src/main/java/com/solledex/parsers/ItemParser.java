/*
 * Turns one JSON object into an Item at construction and exposes it in the public mResult field. A
 * missing or unreadable required member makes mResult null, so callers must check it before use.
 */
package com.solledex.parsers;

import com.solledex.objects.Item;

import org.json.JSONObject;

public class ItemParser {

	public Item mResult;

	public ItemParser(JSONObject content) {
		try {
			mResult = parse(content);
		} catch(Exception e) {
            mResult = null;
        }
	}

	private Item parse(JSONObject mainJson) throws Exception {
		Item item = new Item();

		item.ID = mainJson.getString("id");

		item.Title = mainJson.getString("title");

        item.BaseMediaUrl = "http://media.example/";
        // The small media URL is the fixed base followed by a size path segment and the media_54
        // value; id, title and media_54 are required and throw when absent.
        item.MediaUrl_54_Small = item.BaseMediaUrl + "w/w-160/" + mainJson.getString("media_54");

        // Optional members default to the empty string, never null.
        if(mainJson.has("time")) {
            item.Time = mainJson.getString("time");
        } else {
            item.Time = "";
        }

        if(mainJson.has("writerName")) {
            item.WriterName = mainJson.getString("writerName");
        } else {
            item.WriterName = "";
        }

        if(mainJson.has("verticalId")) {
            item.VerticalId = mainJson.getString("verticalId");
        } else {
            item.VerticalId = "";
        }

		return item;
	}

}
