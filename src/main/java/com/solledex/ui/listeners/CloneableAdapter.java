/*
 * Declares an object that hands out a list of ItemsRow and accepts a replacement list.
 */
package com.solledex.ui.listeners;

import com.solledex.objects.main_page.ItemsRow;

import java.util.ArrayList;

public interface CloneableAdapter {
    ArrayList<ItemsRow> getList();
    void setCloneList(ArrayList<ItemsRow> list);
}
