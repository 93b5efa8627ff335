package com.lorlemex.video;

/**
 * The video player's small enums.
 */
public final class VideoEnums {

    private VideoEnums() {
    }

    /** The side of the player where an overlay view is placed. */
    public enum OverlayDirection {
        Top,
        Right,
        Bottom,
        Left
    }
}
