/*
 * Declares an object that can request its JSON data, optionally forcing a refresh, start a
 * refresh, and receive a banner, a strip, an ItemsRow banner, Taboola items and a list of vertical
 * strips.
 */
package com.solledex.ui.listeners;

import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;

import java.util.ArrayList;

public interface IBaseWallaFragmentListener {
    void requestJsonObject(boolean forceRefresh);

    void startRefresh();

    void setBanner(ItemAd item);

    void setKidumStrip(ItemAd item);

    void setPikudBanner(ItemsRow item);

    void setTaboolaItems(ArrayList<TaboolaItem> list);

    void setVerticalStrips(ArrayList<ItemAd> verticalStrips);
}
