/*
 * A single callback delivering one Item once it is ready.
 */
package com.solledex.ui.listeners;

import com.solledex.objects.main_page.Item;

public interface IOnSingleItemReady {
    void onItemReady(Item item);
}
