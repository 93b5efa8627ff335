package net.ixvino.artisdk.api;

/**
 * The state of the publisher's content video, which the player reports to the SDK
 * (AMSDKAPI.updateVideoState) so it knows when content plays, pauses or has ended.
 */
public enum AMContentState {
    VIDEO_STATE_PLAY,
    VIDEO_STATE_PAUSE,
    VIDEO_STATE_STOP
}
