/*
 * Builds the menu list from a JSON string whose "map" member is an array of entries. A successful
 * result starts with a fixed flashes entry, followed by one entry per array element in array
 * order. Any parse failure, including a missing "map" array, leaves getResult returning null
 * rather than a partial list.
 */
package com.solledex.parsers;

import com.solledex.objects.MenuObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuParser {

    private ArrayList<MenuObj> mResult;

    public MenuParser(String content) {

        try {
            JSONObject mainJson = new JSONObject(content);
            mResult = parse(mainJson);

        }catch(Exception e) {
            mResult=null;
        }

    }

    public ArrayList<MenuObj> getResult() {
        return mResult;
    }

    /**
     * Public, so callers can also parse a JSONObject they already built; unlike the constructor,
     * it throws instead of yielding null.
     */
    public ArrayList<MenuObj> parse(JSONObject mainJson) throws Exception {
        ArrayList<MenuObj> result = new ArrayList<MenuObj>();

        JSONArray jArray = mainJson.getJSONArray("map");

        // The flashes entry always comes first
        MenuObj menuObj = new MenuObj();
        menuObj.setId("22");
        menuObj.setTitle("מבזקים");
        menuObj.setColor("#ffffff");
        menuObj.setEname("flashes");
        result.add(menuObj);

        for(int i = 0; i < jArray.length();i++) {

            JSONObject jItem = jArray.getJSONObject(i);

            MenuObj item = new MenuObj();

            // An absent member leaves the matching field null.
            if(jItem.has("id")) {
                item.setId(jItem.getString("id"));
            }

            if(jItem.has("name")) {
                item.setTitle(jItem.getString("name"));
            }

            if(jItem.has("color")) {
                item.setColor(jItem.getString("color"));
            }

            if(jItem.has("ename")) {
                item.setEname(jItem.getString("ename"));
            }
            // Id "0" stands for the main headlines section
            if(item.getId().equals("0")) {
                // Only id, title and color are replaced; the ename read from the entry is kept.
                item.setId("main");
                item.setTitle("כותרות");
                item.setColor("#00ADED");
            }



            result.add(item);

        }

        return result;
    }

}
