package com.garrabex.android.lib;

import android.content.Context;
import android.net.Uri;

/**
 * Makes the panorama player's objects: a view (single or VR) and an asset for a video address.
 * Both views are the stand-in StandInPanoramaView (see there: no 360 renderer is rebuilt).
 */
public final class PFObjectFactory {

    private PFObjectFactory() {
    }

    public static PFView view(Context context) {
        return new StandInPanoramaView(context, false);
    }

    public static PFView vr(Context context) {
        return new StandInPanoramaView(context, true);
    }

    /** An asset of the video at the address; its states go to the observer. */
    public static PFAsset assetFromUri(Context context, Uri uri, PFAssetObserver observer) {
        return new PFAsset(context, uri, observer);
    }
}
