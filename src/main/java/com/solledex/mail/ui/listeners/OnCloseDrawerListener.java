package com.solledex.mail.ui.listeners;

/**
 * The menu asks its activity to close the drawer.
 */
public interface OnCloseDrawerListener {
    void onCloseDrawer();
}
