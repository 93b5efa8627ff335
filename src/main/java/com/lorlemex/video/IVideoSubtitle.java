package com.lorlemex.video;

import android.view.View;

/**
 * What a subtitles controller needs of the player: the position (ms), the view the subtitles show
 * in (which it may replace) and the player's state.
 */
public interface IVideoSubtitle {

    int getCurrentPosition();

    View getSubtitlesView();

    void setSubtitlesView(View view);

    WallaPlayerState getPlayerState();
}
