/* Stand-in for the Fusion video ad service's client (an ad service is not rebuilt here): every ad break request answers "no fill" (a null ad) on the main thread, after the constructor has returned. */
package com.lorlemex.fusionads;

import android.os.Handler;
import android.os.Looper;

import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.video.VideoItemInitData;

public class FusionAdsManager {

    public FusionAdsManager(VideoItemInitData itemData, String url, BaseMintApplication app,
                            FusionSettings settings, boolean flag, int breakNumber, String mediaZone,
                            String space, FusionAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.LoadAd(null));
    }
}
