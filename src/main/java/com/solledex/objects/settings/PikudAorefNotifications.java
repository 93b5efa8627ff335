/*
 * Holds a single settings row with a fixed title, and getType reports the
 * PIKUD_AOREF_NOTIFICATIONS code inherited from SettingsItem.
 */
package com.solledex.objects.settings;

public class PikudAorefNotifications implements SettingsItem {
    private String mTitle;

    public PikudAorefNotifications(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getType() {
        return PIKUD_AOREF_NOTIFICATIONS;
    }
}
