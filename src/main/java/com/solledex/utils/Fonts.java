package com.solledex.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Singleton holding the app typefaces
 */
public class Fonts {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    public static Fonts INSTANCE = null;

    /* typefaces */
    public Typeface mAlmoniBlack;
    public Typeface mAlmonBold;
    public Typeface mAlmoniLight;
    public Typeface mAlmoniRegular;

    /**
     * Constructor
     *
     * @param applicationContext context used to load the font assets
     */
    private Fonts(Context applicationContext) {
        // createFromAsset throws if a font file is missing from the assets.
        setFontTypes(applicationContext);
    }

    /**
     * Get the instance of the singleton
     *
     * @param context context used to load the font assets on first call
     * @return instance
     */
    public static Fonts getInstance(Context context) {

        // Only the first caller's context is used, and only to load the assets. It is not stored.
        if (INSTANCE == null) {
            INSTANCE = new Fonts(context);
        }
        return (INSTANCE);
    }

    /**
     * Calling this again reloads all four typefaces and replaces the current ones.
     */
    public void setFontTypes(Context context) {
        /* set the typefaces */
        mAlmoniBlack = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-black.otf");
        mAlmonBold = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-bold.otf");
        mAlmoniLight = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-light.otf");
        mAlmoniRegular = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-regular.otf");
    }
}
