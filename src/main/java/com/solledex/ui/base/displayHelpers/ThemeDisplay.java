/*
 * Holds the colours and drawable IDs for a black or white theme as a lazily created singleton. The
 * chosen theme lives in shared prefs under "themetypeuser". setBlackTheme and setWhiteTheme only
 * write that pref and send an analytics event. setTheme reads the pref through isBlackTheme and
 * fills the cached fields. The getters return those cached values, so they are 0 until setTheme
 * runs and keep the old theme after a switch until setTheme is called again.
 */
package com.solledex.ui.base.displayHelpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.utils.Consts;

public class ThemeDisplay {
    private static ThemeDisplay INSTANCE;

    private int mBgColor;
    private int mTxtColor;
    private int mNewsFalshesBgColor;
    private int mNewsFalshesPageBgColor;
    private int mNewsFalshesPageTxtColor;
    private int mAllNewsFlashesTxtColor;
    private int mAllArrowFlashResource;
    private int mShareBackgroundResource;
    private int mItemMarketingContentText;

    private ThemeDisplay() {
    }

    public static ThemeDisplay getInstance() {
        // The instance is created on the first call and reused after that.
        if (INSTANCE == null) {
            INSTANCE = new ThemeDisplay();
        }

        return INSTANCE;
    }

    /**
     * Values stored under "themetypeuser"; isBlackTheme compares the pref against these.
     */
    public static final String BLACK_THEME = "0";
    public static final String WHITE_THEME = "1";

    public void setTheme(Context context) {
        if (isBlackTheme()) {
            mBgColor = ContextCompat.getColor(context, android.R.color.black);
            mTxtColor = ContextCompat.getColor(context, android.R.color.white);
            mNewsFalshesBgColor = ContextCompat.getColor(context, R.color.NewsFalshesBgColorBlackTheme);
            mNewsFalshesPageBgColor = ContextCompat.getColor(context, R.color.NewsFalshesBgPageColorBlackTheme);
            mNewsFalshesPageTxtColor = ContextCompat.getColor(context, R.color.NewsFalshesTxtPageColorBlackTheme);
            mAllNewsFlashesTxtColor = ContextCompat.getColor(context, android.R.color.white);
            // These two fields hold drawable resource IDs, not resolved colours.
            mAllArrowFlashResource = R.drawable.to_all_arrow;
            mShareBackgroundResource = R.drawable.share_news_flash_background;
            mItemMarketingContentText = ContextCompat.getColor(context, R.color.item_marketing_content_text_black_theme);
        } else {
            mBgColor = ContextCompat.getColor(context, android.R.color.white);
            mTxtColor = ContextCompat.getColor(context, android.R.color.black);
            mNewsFalshesBgColor = ContextCompat.getColor(context, R.color.NewsFalshesBgColorWhiteTheme);
            mNewsFalshesPageBgColor = ContextCompat.getColor(context, R.color.NewsFalshesBgPageColorWhiteTheme);
            // In the white theme the page text reuses the general text colour, black.
            mNewsFalshesPageTxtColor = mTxtColor;
            mAllNewsFlashesTxtColor = ContextCompat.getColor(context, R.color.red);
            mAllArrowFlashResource = R.drawable.to_all_arrow_red;
            mShareBackgroundResource = R.drawable.share_news_flash_background_light;
            mItemMarketingContentText = ContextCompat.getColor(context, R.color.item_marketing_content_text_white_theme);
        }
    }

    public void setBlackTheme() {
        // Only the pref changes here; the cached colours stay as they were until setTheme is
        // called.
        WallaApplication.getInstance().getSharedPrefs().setPrefString("themetypeuser", ThemeDisplay.BLACK_THEME);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_BACKGROUND_BLACK, 0L);
    }

    public void setWhiteTheme() {
        WallaApplication.getInstance().getSharedPrefs().setPrefString("themetypeuser", ThemeDisplay.WHITE_THEME);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_BACKGROUND_WHITE, 0L);
    }

    public boolean isBlackTheme() {
        // "-1" is returned when no theme has been saved yet.
        String theme = WallaApplication.getInstance().getSharedPrefs().getPrefString("themetypeuser", "-1");
        switch (theme) {
            case BLACK_THEME: {
                return true;
            }
            case WHITE_THEME: {
                return false;
            }
            default: {
                // Any value other than "0" or "1", including the unset "-1", counts as black, so
                // black is the default.
                return true;
            }
        }
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTxtColor() {
        return mTxtColor;
    }

    public int getNewsFalshesBgColor() {
        return mNewsFalshesBgColor;
    }

    public int getAllNewsFlashesTxtColor() {
        return mAllNewsFlashesTxtColor;
    }

    public int getAllArrowFlashResource() {
        return mAllArrowFlashResource;
    }

    public int getShareBackgroundResource() {
        return mShareBackgroundResource;
    }

    public int getNewsFalshesPageBgColor() {
        return mNewsFalshesPageBgColor;
    }

    public int getNewsFalshesPageTxtColor() {
        return mNewsFalshesPageTxtColor;
    }

    public int getItemMarketingContentText() {
        return mItemMarketingContentText;
    }
}
