/*
 * Holds a settings-list header row with a fixed title and an on/off flag, and reports
 * NOTIFICATION_HEADER from getType so a mixed list can tell it apart.
 */
package com.solledex.objects.settings;

public class NotificationHeader implements SettingsItem {
    private String mTitle;
    private boolean mIsActivated;

    public NotificationHeader(String title, boolean isActivated){
        this.mTitle = title;
        this.mIsActivated = isActivated;
    }

    public String getTitle(){
        return mTitle;
    }

    public boolean isActivated(){
        return mIsActivated;
    }

    /**
     * After construction only the activation flag can change.
     */
    public void setActivated(boolean isActivated){
        mIsActivated = isActivated;
    }

    @Override
    public int getType() {
        return SettingsItem.NOTIFICATION_HEADER;
    }
}
