package com.lorlemex.video;

import java.util.ArrayList;

/**
 * The subtitle tracks of an item and the index of the one to show first.
 */
public class SubtitleOptions {

    public final ArrayList<SubtitleType> mSubtitles;
    public int mSelectedIndex;

    public SubtitleOptions(ArrayList<SubtitleType> subtitles, int selectedIndex) {
        mSubtitles = subtitles;
        mSelectedIndex = selectedIndex;
    }

    /** The selected track, or null when the item has none. */
    public SubtitleType getSelected() {
        if (mSubtitles == null || mSelectedIndex < 0 || mSelectedIndex >= mSubtitles.size()) {
            return null;
        }
        return mSubtitles.get(mSelectedIndex);
    }
}
