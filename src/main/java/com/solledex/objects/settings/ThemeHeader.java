/*
 * Holds the settings header row for the theme choice, with a fixed title and a changeable
 * activation flag; getType reports THEME_SELECTOR, not a header code.
 */
package com.solledex.objects.settings;

public class ThemeHeader implements SettingsItem {
    private String mTitle;
    private boolean mIsActivated;

    public ThemeHeader(String title, boolean isActivated){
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
     * This setter is named setIsActivated, unlike the setActivated used by the other header rows.
     */
    public void setIsActivated(boolean isActivated){
        mIsActivated = isActivated;
    }

    @Override
    public int getType() {
        return SettingsItem.THEME_SELECTOR;
    }
}
