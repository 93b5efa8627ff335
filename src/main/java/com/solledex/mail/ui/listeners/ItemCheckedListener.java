package com.solledex.mail.ui.listeners;

/**
 * A list row checked or unchecked by the user.
 */
public interface ItemCheckedListener {
    void onItemChecked(boolean isChecked, int position);
}
