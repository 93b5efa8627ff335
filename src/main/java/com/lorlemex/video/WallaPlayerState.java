package com.lorlemex.video;

/**
 * Where the video player is in an item's run: a preroll ad, the content, a midroll ad cut into
 * the content, or a postroll ad after it.
 */
public enum WallaPlayerState {
    Preroll,
    Video,
    Midroll,
    Postroll
}
