package com.lorlemex.video;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad breaks of an item, by kind, and which one is due next.
 */
public class VideoPromotionsManager {

    private final ArrayList<VideoAdItem> mPreRolls;
    private final ArrayList<VideoAdItem> mMidRolls;
    private final ArrayList<VideoAdItem> mPostRolls;

    public VideoPromotionsManager(ArrayList<VideoAdItem> preRolls, ArrayList<VideoAdItem> midRolls,
                                  ArrayList<VideoAdItem> postRolls) {
        mPreRolls = preRolls;
        mMidRolls = midRolls;
        mPostRolls = postRolls;
    }

    /**
     * 0 gives the first preroll not played, -1 the first postroll not played; any other value is
     * the content position in ms and gives the first midroll not played whose second has been
     * reached. Null when none is due.
     */
    public synchronized VideoAdItem checkVideoAdWithType(int type) {
        if (type == 0) {
            return firstNotPlayed(mPreRolls, Integer.MAX_VALUE);
        }
        if (type == -1) {
            return firstNotPlayed(mPostRolls, Integer.MAX_VALUE);
        }
        return firstNotPlayed(mMidRolls, type / 1000);
    }

    private static VideoAdItem firstNotPlayed(List<VideoAdItem> items, int reachedSecond) {
        if (items == null) {
            return null;
        }
        for (VideoAdItem item : items) {
            if (!item.IsAlreadyPlayed && item.Time <= reachedSecond) {
                return item;
            }
        }
        return null;
    }
}
