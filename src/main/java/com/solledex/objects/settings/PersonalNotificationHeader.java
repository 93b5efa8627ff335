/*
 * Holds a settings header row with a title, an activation flag and a separate enabled flag, typed
 * as PERSONAL_NOTIFICATION_HEADER. Because the two flags are stored apart, they can differ at any
 * time.
 */
package com.solledex.objects.settings;

public class PersonalNotificationHeader implements SettingsItem {
    private String mTitle;
    private boolean mIsActivated;
    private boolean mIsEnabled = true;

    /**
     * The two-argument form always leaves the header enabled; the field initializer has already
     * set true, so this assignment repeats it.
     */
    public PersonalNotificationHeader(String title, boolean isActivated){
        this.mTitle = title;
        this.mIsActivated = isActivated;
        this.mIsEnabled = true;
    }

    /**
     * Both flags go through the public setters here rather than being assigned directly.
     */
    public PersonalNotificationHeader(String title, boolean isActivated, boolean isEnabled){
        this.mTitle = title;
        setActivated(isActivated);
        setEnabled(isEnabled);
    }

    public String getTitle(){
        return mTitle;
    }

    public boolean isActivated(){
        return mIsActivated;
    }

    public boolean isEnabled(){
        return mIsEnabled;
    }

    public void setActivated(boolean isActivated){
        mIsActivated = isActivated;
    }

    public void setEnabled(boolean isEnabled){ mIsEnabled = isEnabled; }

    @Override
    public int getType() {
        return SettingsItem.PERSONAL_NOTIFICATION_HEADER;
    }
}
