/*
 * Describes one sub-vertical, with nested sub-categories held both as a map keyed by id and as
 * forward and reversed lists. getSubCategory reads only the map, so lookups find nothing unless
 * the map is filled, even when the lists are.
 */
package com.solledex.objects.verticals;

import java.util.ArrayList;
import java.util.HashMap;

public class SubVerticalSummary {

    public static final String MENU_ID_NEWS_FLASH = "-2";
    public static final String MENU_LIVE_GAMES = "-3";
    public static final String MAIN_ID = "0";

    public String ID;
    public String VerticalID;
    public String Name;
    public String AdUnitPrefix = "";
    public String MediaZone = "";
    public String NewMedia;

    public HashMap<String, SubVerticalSummary> SubCategoriesHashMap;
    public ArrayList<SubVerticalSummary> SubCategories;
    public ArrayList<SubVerticalSummary> SubCategoriesReversesd;


    /**
     * Returns the direct child with this id. It returns null when the map is absent or has no
     * entry, and it searches no deeper levels.
     */
    public SubVerticalSummary getSubCategory(String categoryId) {
        if (SubCategoriesHashMap != null && SubCategoriesHashMap.get(categoryId) != null)
            return SubCategoriesHashMap.get(categoryId);
        return null;
    }
}
