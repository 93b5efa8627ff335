/*
 * Decides whether a one-off walkthrough prompt should be shown, based on its prompt type. The
 * constructors map each known type to a preference key and a threshold. shouldShowWalkThrough then
 * reads that key's counter, returns true only when the counter equals the threshold, and advances
 * the counter on every call.
 */
package com.solledex.ui.popups;

import com.solledex.WallaApplication;

import il.co.solledex.wcl.promp.BasePromptDialog;

public class WalkThrough {

    // ------------ WALKTHROUGH -------------------

    public static final String PREF_WALKTHROUGH_MAINPAGE = "wt_mainpage";
    public static final String PREF_WALKTHROUGH_MAINMENU = "wt_menu";
    public static final String PREF_WALKTHROUGH_ITEMPAGE = "wt_itempage";
    public static final String PREF_WALKTHROUGH_ITEMPAGE_FAVORITE = "wt_itempage_favorite";
    public static final String PREF_WALKTHROUGH_ITEMPAGE_FAVORITE_PRESSED = "wt_itempage_favorite_pressed";

    /**
     * The counter defaults to 1, so a threshold of 1 fires on the first call for that key and 2
     * fires on the second.
     */
    public static final int WALKTHROUGH_MAINPAGE_NUMBER_OF_TIME_BEFORE_SHOW = 1;
    public static final int WALKTHROUGH_MAINMENU_NUMBER_OF_TIME_BEFORE_SHOW = 1;
    public static final int WALKTHROUGH_ITEMPAGE_NUMBER_OF_TIME_BEFORE_SHOW = 1;
    public static final int WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_NUMBER_OF_TIME_BEFORE_SHOW = 2;
    public static final int WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_PRESSED_NUMBER_OF_TIME_BEFORE_SHOW = 1;

    /**
     * Set once by init and read by shouldShowWalkThrough; the key selects which stored counter
     * that prompt type uses.
     */
    public String mNameSharedPreferences;
    public int mNumberOfTimesBeforeShow;
    public BasePromptDialog.PromptDialogType mType;

    /**
     * Starts with a threshold of 1, which init then replaces for every listed type.
     */
    public WalkThrough(BasePromptDialog.PromptDialogType type) {
        init(type, 1);
    }

    public WalkThrough(BasePromptDialog.PromptDialogType type, int numberOfTimesBeforeShow) {
        init(type, numberOfTimesBeforeShow);
    }

    /**
     * For the five listed types the threshold passed in is overwritten; for example, new
     * WalkThrough(NewsFavoriteItemWalkThrough, 5) still uses 2. A type that no case matches keeps
     * the threshold passed in and leaves the preference name null.
     */
    private void init(BasePromptDialog.PromptDialogType type, int numberOfTimesBeforeShow){
        mType = type;
        mNumberOfTimesBeforeShow = numberOfTimesBeforeShow;

        switch (type){
            case NewsMainWalkThrough:
                mNameSharedPreferences = PREF_WALKTHROUGH_MAINPAGE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_MAINPAGE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case NewsSettingsWalkThrough:
                mNameSharedPreferences = PREF_WALKTHROUGH_MAINMENU;
                mNumberOfTimesBeforeShow = WALKTHROUGH_MAINMENU_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case NewsItemWalkThrough:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case NewsFavoriteItemWalkThrough:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE_FAVORITE;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
            case NewsFavoritesWalkThrough:
                mNameSharedPreferences = PREF_WALKTHROUGH_ITEMPAGE_FAVORITE_PRESSED;
                mNumberOfTimesBeforeShow = WALKTHROUGH_ITEMPAGE_ADD_TO_FAVORITE_PRESSED_NUMBER_OF_TIME_BEFORE_SHOW;
                break;
        }
    }

    public boolean shouldShowWalkThrough(){
        // A key that was never stored reads as 1, which is what counts the first call.
        int howMuchTimesTheUserSaw = WallaApplication.getInstance().getSharedPrefs().getPrefInt(mNameSharedPreferences,1);
        if(mNumberOfTimesBeforeShow == 1)
            WallaApplication.getInstance().getSharedPrefs().setPrefInt(mNameSharedPreferences,1);

        boolean shouldShow = false;
        // With threshold 2: first call reads 1, stores 2, returns false; the next reads 2, stores 3
        // and returns true.
        if(howMuchTimesTheUserSaw == mNumberOfTimesBeforeShow)
            shouldShow = true;

        // The counter advances on every call, so the prompt shows once, at the threshold.
        WallaApplication.getInstance().getSharedPrefs().setPrefInt(mNameSharedPreferences,howMuchTimesTheUserSaw+1);

        return shouldShow;
    }
}
