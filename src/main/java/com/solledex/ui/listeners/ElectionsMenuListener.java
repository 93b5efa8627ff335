/*
 * A single callback taking a clicked position and its MenuObject.ElectionsBean.
 */
package com.solledex.ui.listeners;

import com.solledex.objects.special.MenuObject;

public interface ElectionsMenuListener {
    void onMenuItemClicked(int pos, MenuObject.ElectionsBean electionsBean);
}
