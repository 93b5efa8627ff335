/*
 * Carries one analytics tagging event: a type code, the item that was clicked or shown, its row
 * and a map of vertical summaries. All four are fixed at construction and read back through
 * getters.
 */
package com.solledex.bus;

import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.verticals.VerticalSummary;

import java.util.HashMap;

public class AnalyticsTagEvent {
    /**
     * Values passed as type and returned by getType(): 0 for an item click, 1 for
     * EVENT_ARAE_VISIBLE.
     */
    public static int EVENT_ITEM_CLICK = 0;
    public static int EVENT_ARAE_VISIBLE = 1;

    private int type;
    private Item item;
    private ItemsRow itemsRow;
    private HashMap<String, VerticalSummary> verticalSummaryHashMap;

    public AnalyticsTagEvent(Item item,
                             HashMap<String, VerticalSummary> verticalSummaryHashMap,
                             ItemsRow itemsRow,
                             int type) {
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
     * Reads the flag straight from the item, so the event must be built with a non-null item
     * before this is called.
     */
    public boolean isMain() {
        return item.IsMainPage;
    }

    public Item getItem() {
        return item;
    }

    public ItemsRow getItemsRow() {
        return itemsRow;
    }
}
