package com.lorlemex.video;

/**
 * An overlay that works with the player: it is handed the player, toggles with a touch on the
 * video, shows and hides the next-chapter prompt and hears the back key.
 */
public interface IVideoOverlayActivity extends IVideoOverlay {

    void setWallaVideoPlayer(WallaPlayerViewController player);

    void toggleDisplay();

    /** Shows the next-chapter prompt, the next chapter playing in the given number of seconds. */
    void showNextChapter(int secondsToPlay);

    void hideNextChapter();

    void onBackClicked();
}
