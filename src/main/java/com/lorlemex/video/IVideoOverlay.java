package com.lorlemex.video;

import android.view.View;

/**
 * A view an app lays over the video player, at one side (BaseMintApplication.mVideoOverlays, one
 * per playlist position).
 */
public interface IVideoOverlay {

    /** The side it goes on; null puts it on the right. */
    VideoEnums.OverlayDirection getDirection();

    /** Its view; null leaves the item without an overlay. */
    View getView();
}
