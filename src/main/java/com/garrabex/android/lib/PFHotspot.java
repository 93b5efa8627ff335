package com.garrabex.android.lib;

import android.graphics.Bitmap;

/**
 * A hotspot a panorama view shows: its image. The stand-in view (PFObjectFactory) keeps its
 * hotspots but draws none.
 */
public class PFHotspot {

    final Bitmap image;

    PFHotspot(Bitmap image) {
        this.image = image;
    }
}
