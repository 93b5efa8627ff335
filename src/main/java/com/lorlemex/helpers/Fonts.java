package com.lorlemex.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The shared library's typefaces, loaded once from the app's assets (fonts/almoni-dl-aaa-*.otf)
 * by the first getInstance call; later calls reuse them whatever context they pass.
 */
public class Fonts {

    private static Fonts INSTANCE = null;

    public Typeface mAlmoniBlack;
    public Typeface mAlmonBold;
    public Typeface mAlmoniLight;
    public Typeface mAlmoniRegular;

    private Fonts(Context context) {
        // createFromAsset throws when a font file is missing from the assets.
        mAlmoniBlack = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-black.otf");
        mAlmonBold = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-bold.otf");
        mAlmoniLight = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-light.otf");
        mAlmoniRegular = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-regular.otf");
    }

    public static synchronized Fonts getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Fonts(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public Typeface getmAlmoniBlack() {
        return mAlmoniBlack;
    }

    public Typeface getmAlmonBold() {
        return mAlmonBold;
    }

    public Typeface getmAlmoniLight() {
        return mAlmoniLight;
    }

    public Typeface getmAlmoniRegular() {
        return mAlmoniRegular;
    }
}
