/*
 * Holds per-video analytics state: ad and video value maps, a request start time taken at
 * construction, and a player id built the same way as CoolaDataObject's screen id.
 */
package com.lorlemex.api.cooladata;

import java.util.HashMap;

public class CoolaDataVideoObject {
    public HashMap<String, Object> mAdsValues;
    public HashMap<String, Object> mVideoValues = new HashMap<>();
    public long mCurrentRttRequestStartTime = System.currentTimeMillis();
    public String mVideoPlayerId = String.valueOf(System.currentTimeMillis()) +
            String.valueOf((int)((Math.random() * ((9999 - 1000) + 1)) + 1000));
}
