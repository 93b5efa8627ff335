package net.ixvino.artisdk.api;

/**
 * The SDK's entry point: hands out the video advertising API a player uses for one playback
 * session.
 */
public final class AMSDK {

    private AMSDK() {
    }

    /** A new session's API; the player registers its listeners and initializes it. */
    public static AMSDKAPI getVideoAdvAPI() {
        return new AMSDKAPI();
    }
}
