/*
 * Lazily creates one shared holder of four Typeface weights of a single font family loaded from
 * the app's assets. The first getInstance call loads all four, and later calls return the same
 * object and ignore their context.
 */
package com.solledex.mail.utils.mint_utils;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    public static Fonts INSTANCE = null;

    public Typeface mAlmoniBlack = null;
    public Typeface mAlmonBold = null;
    public Typeface mAlmoniLight = null;
    public Typeface mAlmoniRegular = null;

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

    private Fonts(Context context){
        setFontTypes(context);
    }

    public static Fonts getInstance(Context context) {
        if(INSTANCE == null)
            INSTANCE = new Fonts(context);
        return INSTANCE;
    }

    /**
     * Reloads all four faces from the given context's assets, replacing the public fields that the
     * getters return.
     */
    public void setFontTypes(Context context){
        this.mAlmoniBlack = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-black.otf");
        this.mAlmonBold = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-bold.otf");
        this.mAlmoniLight = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-light.otf");
        this.mAlmoniRegular = Typeface.createFromAsset(context.getAssets(), "fonts/almoni-dl-aaa-regular.otf");
    }


}
