/*
 * One row of main-page items plus its grouping and section-boundary flags. clone copies the flags
 * and deep-copies the items.
 */
package com.solledex.objects.main_page;

import java.util.ArrayList;

public class ItemsRow {

	public int TypeObjectTemplate;
	/**
	 * Starts empty; clone reads items.size(), so it throws if this is set to null.
	 */
	public ArrayList<Item> items = new ArrayList<>();
	public String groupID;
	public String groupTitle;
	public boolean IsLastInSection = false;
	public boolean IsFirstInSection = false;
	public String parentGroupId;
	public boolean isEmptyMoreItem;
    public boolean isVr;

	/**
	 * Copies the scalar fields directly and each item through cloneItem. Null entries are skipped,
	 * so [a, null, b] becomes a two-item list in the copy.
	 */
	public ItemsRow clone() {
		ItemsRow itemsRow = new ItemsRow();
		itemsRow.TypeObjectTemplate = this.TypeObjectTemplate;
		itemsRow.groupID = this.groupID;
		itemsRow.groupTitle= this.groupTitle;
		itemsRow.IsLastInSection = this.IsLastInSection;
		itemsRow.IsFirstInSection = this.IsFirstInSection;
		itemsRow.parentGroupId = this.parentGroupId;
		itemsRow.isEmptyMoreItem= this.isEmptyMoreItem;
        itemsRow.isVr = this.isVr;
		itemsRow.items = new  ArrayList<Item>();
		for(int i = 0;i < items.size();i++){
            if (this.items.get(i) != null)
                itemsRow.items.add(this.items.get(i).cloneItem());
		}
		return itemsRow;
	}

}
