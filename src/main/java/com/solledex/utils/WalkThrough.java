/*
 * Decides whether to show a walkthrough by counting checks per walkthrough type in an int stored
 * in the application's shared preferences under a per-type key. Construction maps the type to its
 * key and threshold; each shouldShowWalkThrough call increments the stored count and reports
 * whether it has just reached the threshold.
 */
package com.solledex.utils;

import com.solledex.WallaApplication;

public class WalkThrough {
    public Enums.WalkThroughType mType;
    public String mNameSharedPreferences;
    public int mNumberOfTimesBeforeShow;

    public static final String PREF_WALKTHROUGH_MAINPAGE = "wt_mainpage";
    public static final int WALKTHROUGH_MAINPAGE_NUMBER_OF_TIME_BEFORE_SHOW = 1;

    public static final String PREF_WALKTHROUGH_MAINMENU = "wt_menu";
    public static final int WALKTHROUGH_MAINMENU_NUMBER_OF_TIME_BEFORE_SHOW = 1;

    public static final String PREF_WALKTHROUGH_ITEMPAGE = "wt_itempage";
    public static final int WALKTHROUGH_ITEMPAGE_NUMBER_OF_TIME_BEFORE_SHOW = 1;

    public static final String PREF_WALKTHROUGH_ITEMPAGE_FAVORITE = "wt_itempage_favorite";
    public static final int WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_NUMBER_OF_TIME_BEFORE_SHOW = 2;

    public static final String PREF_WALKTHROUGH_ITEMPAGE_FAVORITE_PRESSED = "wt_itempage_favorite_pressed";
    public static final int WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_PRESSED_NUMBER_OF_TIME_BEFORE_SHOW = 1;

    public WalkThrough(Enums.WalkThroughType type, int numberOfTimesBeforeShow) {
        init(type, numberOfTimesBeforeShow);
    }

    public WalkThrough(Enums.WalkThroughType type) {
        init(type, 1);
    }

    /**
     * For each of the five listed types, the passed count is replaced by that type's constant. The
     * passed count survives only for a type without a case, which also leaves the key null. A null
     * type throws NullPointerException at the switch.
     */
    private void init(Enums.WalkThroughType type, int numberOfTimesBeforeShow) {
        mType = type;
        mNumberOfTimesBeforeShow = numberOfTimesBeforeShow;

        switch (type) {
            case MainPage:
                mNameSharedPreferences = PREF_WALKTHROUGH_MAINPAGE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_MAINPAGE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case Menu:
                mNameSharedPreferences = PREF_WALKTHROUGH_MAINMENU;
                mNumberOfTimesBeforeShow = WALKTHROUGH_MAINMENU_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case ItemPage:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case ItemPageFavorite:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE_FAVORITE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case ItemPageFavoritePressed:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE_FAVORITE_PRESSED;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_PRESSED_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
        }
    }

    /**
     * Every call writes the counter, so calling twice for one display advances it twice. With
     * threshold 2: 0 becomes 1 (false), then 2 (true), then 3 and beyond (false).
     */
    public boolean shouldShowWalkThrough() {
        int numberOfTimeFeatureAlreadyDisplay = WallaApplication.getInstance().getSharedPrefs().getPrefInt(mNameSharedPreferences, 0);
        numberOfTimeFeatureAlreadyDisplay++;
        WallaApplication.getInstance().getSharedPrefs().setPrefInt(mNameSharedPreferences, numberOfTimeFeatureAlreadyDisplay);

        // With threshold 1 the stored value stays at 1. The first call turns 0 into 1 and returns
        // true; later calls compute 2, store 1 again and return false.
        if (mNumberOfTimesBeforeShow == 1) {
            WallaApplication.getInstance().getSharedPrefs().setPrefInt(mNameSharedPreferences, 1);
        }
        return numberOfTimeFeatureAlreadyDisplay == mNumberOfTimesBeforeShow;
    }
}
