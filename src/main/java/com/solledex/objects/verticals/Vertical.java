/*
 * Holds a loaded vertical page: its id, title, ad zone, rows of items, news flashes and a flat
 * item list. TimeCreated records the wall-clock milliseconds at which the object was built.
 */
package com.solledex.objects.verticals;

import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.main_page.NewsFlash;

import java.util.ArrayList;
import java.util.Calendar;

public class Vertical {
    public String ID;
    public String Title;
    public String AdZone;
    public String Exclusive = "not";
    public String IpLoc;
    public ArrayList<ItemsRow> Categories;
    public long TimeCreated = Calendar.getInstance().getTime().getTime();
    public ArrayList<NewsFlash> mNewsFlashes;
    public ArrayList<Item> mFlatItems;
}
