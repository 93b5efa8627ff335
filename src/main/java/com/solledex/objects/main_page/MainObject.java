/*
 * Holds the main page: item rows, news flashes, a flat item list and one live item.
 */
package com.solledex.objects.main_page;

import java.util.ArrayList;

public class MainObject
{
	/**
	 * The lists start empty, so callers can add without null checks; mLiveItem stays null until
	 * set.
	 */
	public ArrayList<ItemsRow> mMainItems = new ArrayList<>();
	public ArrayList<NewsFlash> mNewsFlashes = new ArrayList<>();
	public Item mLiveItem;
	public ArrayList<Item> mFlatItems = new ArrayList<>();
}
