package com.lorlemex.video;

/**
 * One ad break of an item: the ad request URL, when it plays (0 a preroll, -1 a postroll, else
 * the content second a midroll cuts in at), its break number, media zone and space
 * ("pre", "mid", "post"), and whether it has played.
 */
public class VideoAdItem {

    public final String Url;
    public final int Time;
    public final int BreakNumber;
    public final String MediaZone;
    public final String Space;
    public boolean IsAlreadyPlayed;

    public VideoAdItem(String url, int time, int breakNumber, String mediaZone, String space) {
        Url = url;
        Time = time;
        BreakNumber = breakNumber;
        MediaZone = mediaZone;
        Space = space;
    }
}
