/*
 * Converts a JSON array of news flash objects into NewsFlash objects, in the same order as the
 * array. Each known key is copied into the matching field, and missing or null keys become null.
 * Any failure, such as an element that is not an object, sets the whole result to null rather than
 * keeping a partial list, and logs the error.
 */
package com.solledex.network.api.parsers;

import android.util.Log;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.main_page.NewsFlash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFlashParser {
    /**
     * Null after a failure. Otherwise it holds one entry per array element, and an empty array
     * gives an empty list.
     */
    public ArrayList<NewsFlash> mResult;

    /**
     * Parsing runs in the constructor, so the result is ready as soon as the object exists.
     */
    public NewsFlashParser(JSONArray newsFlashes) {
        try {
            mResult = parse(newsFlashes);
        } catch (Exception ex) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "NewsFlashParser", "NewsFlashParser.java: " + ex.getMessage());
            Map<String, String> params = new HashMap<>();
            params.put("errorMessage", ex.getMessage());
            Logger.lCapture("NewsFlashParser", new Exception("NewsFlashParser : NewsFlashParser.java"), params, Log.ERROR);
        }
    }

    public ArrayList<NewsFlash> getResult() {
        return mResult;
    }

    /**
     * isNull is true both for an absent key and for an explicit JSON null. Each field is therefore
     * set to null in either case, and getString is only called for keys that hold a value.
     */
    private ArrayList<NewsFlash> parse(JSONArray result) throws Exception {
        ArrayList<NewsFlash> data = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject item = result.getJSONObject(i);
            NewsFlash newsFlash = new NewsFlash();
            if (!item.isNull("id")) {
                newsFlash.ID = item.getString("id");
            } else {
                newsFlash.ID = null;
            }

            if (!item.isNull("path")) {
                newsFlash.Path = item.getString("path");
            } else {
                newsFlash.Path = null;
            }

            if (!item.isNull("vertical")) {
                newsFlash.VerticalID = item.getString("vertical");
            } else {
                newsFlash.VerticalID = null;
            }

            if (!item.isNull("title")) {
                newsFlash.Title = item.getString("title");
            } else {
                newsFlash.Title = null;
            }

            if (!item.isNull("subtitle")) {
                newsFlash.Subtitle = item.getString("subtitle");
            } else {
                newsFlash.Subtitle = null;
            }

            if (!item.isNull("content")) {
                newsFlash.Content = item.getString("content");
            } else {
                newsFlash.Content = null;
            }

            if (!item.isNull("url")) {
                newsFlash.Url = item.getString("url");
            } else {
                newsFlash.Url = null;
            }

            if (!item.isNull("date")) {
                newsFlash.Date = item.getString("date");
            } else {
                newsFlash.Date = null;
            }

            if (!item.isNull("time")) {
                newsFlash.Time = item.getString("time");
            } else {
                newsFlash.Time = null;
            }

            if (!item.isNull("providerName")) {
                newsFlash.ProviderName = item.getString("providerName");
            } else {
                newsFlash.ProviderName = null;
            }
            // Only writerName also treats an empty string as missing: "" gives a null WriterName,
            // while the other fields keep "" as it is.
            if (!item.isNull("writerName") && !item.getString("writerName").isEmpty()) {
                newsFlash.WriterName = item.getString("writerName");
            } else {
                newsFlash.WriterName = null;
            }
            // Each element adds exactly one NewsFlash, so the output indexes match the input
            // indexes.
            data.add(newsFlash);
        }
        return data;
    }

}
