/*
 * Holds one analytics tag event: the item involved, its row, a map of vertical summaries keyed by
 * string and an event type. The values are set once in the constructor and exposed only through
 * getters.
 */
package com.solledex.analytics;

import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.verticals.VerticalSummary;

import java.util.HashMap;

public class AnalyticsTagEvent {

    /**
     * The values the type argument and getType use: 0 for an item click, 1 for an area becoming
     * visible.
     */
    public static int EVENT_ITEM_CLICK = 0;
    public static int EVENT_AREA_VISIBLE = 1;

    private Item item;
    private int type;
    private HashMap<String, VerticalSummary> verticalSummaryHashMap;
    private ItemsRow itemsRow;

    public AnalyticsTagEvent(Item item, HashMap<String, VerticalSummary> verticalSummaryHashMap, ItemsRow itemsRow, int type) {
        this.verticalSummaryHashMap = verticalSummaryHashMap;
        this.item = item;
        this.type = type;
        this.itemsRow = itemsRow;
    }


    public int getType() {
        return type;
    }

    public HashMap<String, VerticalSummary> getVerticalSummaryHashMap() {
        return verticalSummaryHashMap;
    }

    /**
     * Reads the item's IsMainPage flag, so it needs a non-null item.
     */
    public boolean isMain(){
        return item.IsMainPage;
    }

    public Item getItem() {
        return item;
    }

    public ItemsRow getItemsRow() {
        return itemsRow;
    }
}
