/*
 * Converts a JSON array of news-flash objects into a list of NewsFlash objects, one per element
 * and in input order. Each string field is copied when its key is present and not null, and set to
 * null otherwise; writerName is also set to null when it is empty. The constructor stores the list
 * and getResult returns it. On any exception the result is null and the error is logged.
 */
package com.solledex.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.main_page.NewsFlash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFlashParser {

    public ArrayList<NewsFlash> mResult = null;

    public NewsFlashParser(JSONArray flashesArr){
        try {
            mResult = parse(flashesArr);
        }catch(Exception ex){
            // Null rather than a partial list; MainPageParser stores this value directly as its
            // news flashes.
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error,"NewsFlashParser","NewsFlashParser.java: " + ex.getMessage());
            Map<String,String> extras = new HashMap<String,String>();
            extras.put("errorMessage",ex.getMessage());
            Exception exception = new Exception("NewsFlashParser : NewsFlashParser.java");
            Logger.lCapture("NewsFlashParser",exception,extras,6);
        }
    }

    public ArrayList<NewsFlash> getResult(){
        return mResult;
    }

    private ArrayList<NewsFlash> parse(JSONArray flashesArr) throws Exception {

        // An empty input array gives an empty list.
        ArrayList<NewsFlash> result = new ArrayList<NewsFlash>();
        // create news flash list
        for(int j=0; j<flashesArr.length(); j++) {
            // simple object to add to the nf array :
            JSONObject newsFlashObj = flashesArr.getJSONObject(j);
            NewsFlash newsFlash = new NewsFlash();
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // field null.
            if(newsFlashObj.isNull("id") == false)
                newsFlash.ID = newsFlashObj.getString("id");
            else
                newsFlash.ID = null;
            if(newsFlashObj.isNull("path") == false)
                newsFlash.Path = newsFlashObj.getString("path");
            else
                newsFlash.Path = null;
            if(newsFlashObj.isNull("vertical") == false)
                newsFlash.VerticalID = newsFlashObj.getString("vertical");
            else
                newsFlash.VerticalID = null;
            if(newsFlashObj.isNull("title") == false)
                newsFlash.Title = newsFlashObj.getString("title");
            else
                newsFlash.Title = null;
            if(newsFlashObj.isNull("subtitle") == false)
                newsFlash.Subtitle = newsFlashObj.getString("subtitle");
            else
                newsFlash.Subtitle = null;
            if(newsFlashObj.isNull("content") == false)
                newsFlash.Content = newsFlashObj.getString("content");
            else
                newsFlash.Content = null;
            if(newsFlashObj.isNull("url") == false)
                newsFlash.Url = newsFlashObj.getString("url");
            else
                newsFlash.Url = null;
            if(newsFlashObj.isNull("date") == false)
                newsFlash.Date = newsFlashObj.getString("date");
            else
                newsFlash.Date = null;
            if(newsFlashObj.isNull("time") == false)
                newsFlash.Time = newsFlashObj.getString("time");
            else
                newsFlash.Time = null;
            if(newsFlashObj.isNull("providerName") == false)
                newsFlash.ProviderName = newsFlashObj.getString("providerName");
            else
                newsFlash.ProviderName = null;
            // An empty writer name "" also becomes null, so callers only need a null check for
            // this field; the other fields keep an empty string as it is.
            if (newsFlashObj.isNull("writerName") == false && !newsFlashObj.getString("writerName").isEmpty()) {
                newsFlash.WriterName = newsFlashObj.getString("writerName");
            }
            else
                newsFlash.WriterName = null;
            result.add(newsFlash);
        }
        return result;
    }
}
