package com.solledex.ads.helpers;

import android.graphics.Bitmap;

/**
 * One image download of {@link DownloadBitmapTask}: the URL in, the decoded bitmap out (null when
 * the download or the decoding failed), and who hears the result.
 */
public class DownloadBitmapData {

    public String Url;
    public Bitmap ResultBitmap;
    public OnBitmapLoadedListener Listener;

    /** Hears the result on the UI thread. */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
