/*
 * Public-field container for a category and its rows of items, with no logic of its own.
 */
package com.solledex.objects.category;

import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;

import java.util.ArrayList;
import java.util.Calendar;

public class Category{

	public String ID;
	/**
	 * Title starts as "" and Exclusive as "not", not null.
	 */
	public String Title = "";
	public String Exclusive = "not";
	public int AllItemsCount;
	public ArrayList<ItemsRow> Items;
	public ArrayList<Item> mFlatItems;
    public String VerticalID;
	/**
	 * Milliseconds since the epoch, taken when the object is constructed.
	 */
	public long TimeCreated = Calendar.getInstance().getTime().getTime();
}
