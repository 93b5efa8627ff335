package com.garrabex.android.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.solledex.network.HostOverride;

import java.io.IOException;

/**
 * A panorama video: a MediaPlayer over the video's address (an http(s) address goes where the
 * app's host-override setting says, HostOverride), drawn on the surface of the view showing it.
 * It reports LOADED when prepared, DOWNLOADING with the buffered percent and DOWNLOADED once all is
 * buffered, PLAYING, PAUSED, STOPPED (a stop of a playing or paused video), COMPLETE at its end and
 * ERROR. Times are in seconds.
 */
public class PFAsset {

    private static final String TAG = "PFAsset";

    private final Context context;
    private final Uri uri;
    private final PFAssetObserver observer;

    private MediaPlayer player;
    private Surface surface;
    private PFAssetStatus status = PFAssetStatus.STOPPED;
    private boolean prepared;
    private boolean preparing;
    private boolean playWhenPrepared;
    private float pendingSeekSeconds = -1;
    private int downloadProgress;
    private boolean downloaded;

    PFAsset(Context context, Uri uri, PFAssetObserver observer) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.observer = observer;
    }

    /** The address played (after the host-override setting). */
    public String getUrl() {
        return resolvedUri().toString();
    }

    public PFAssetStatus getStatus() {
        return status;
    }

    /** The buffered part, in percent. */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    /** The video's length in seconds; 0 until prepared. */
    public float getDuration() {
        if (!prepared) {
            return 0;
        }
        return player.getDuration() / 1000f;
    }

    /** The playback position in seconds. */
    public float getPlaybackTime() {
        if (!prepared) {
            return 0;
        }
        try {
            return player.getCurrentPosition() / 1000f;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Seeks to the given second; before preparation, the seek is done once prepared. */
    public void setPLaybackTime(float seconds) {
        if (prepared) {
            player.seekTo((int) (seconds * 1000));
        } else {
            pendingSeekSeconds = seconds;
        }
    }

    /** Plays, preparing the video first when needed. */
    public void play() {
        if (prepared) {
            player.start();
            setStatus(PFAssetStatus.PLAYING);
            return;
        }
        playWhenPrepared = true;
        prepare();
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            setStatus(PFAssetStatus.PAUSED);
        }
    }

    /** Stops playback; the next play prepares the video again from its start. */
    public void stop() {
        playWhenPrepared = false;
        boolean wasRunning = status == PFAssetStatus.PLAYING || status == PFAssetStatus.PAUSED;
        if (player != null) {
            player.reset();
        }
        prepared = false;
        preparing = false;
        if (wasRunning) {
            setStatus(PFAssetStatus.STOPPED);
        } else {
            status = PFAssetStatus.STOPPED;
        }
    }

    /** Frees the player; the asset cannot play afterwards. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preparing = false;
    }

    /** The surface of the view showing the asset, or null when the view lets it go. */
    void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    private Uri resolvedUri() {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return Uri.parse(HostOverride.rewrite(uri.toString()));
        }
        return uri;
    }

    private void prepare() {
        if (preparing) {
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                preparing = false;
                prepared = true;
                setStatus(PFAssetStatus.LOADED);
                if (pendingSeekSeconds >= 0) {
                    mp.seekTo((int) (pendingSeekSeconds * 1000));
                    pendingSeekSeconds = -1;
                }
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    mp.start();
                    setStatus(PFAssetStatus.PLAYING);
                }
            });
            player.setOnCompletionListener(mp -> setStatus(PFAssetStatus.COMPLETE));
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "error " + what + "/" + extra + " playing " + uri);
                prepared = false;
                preparing = false;
                mp.reset();
                setStatus(PFAssetStatus.ERROR);
                return true;
            });
            player.setOnBufferingUpdateListener((mp, percent) -> {
                if (downloaded) {
                    return;
                }
                downloadProgress = percent;
                if (percent >= 100) {
                    downloaded = true;
                    setStatus(PFAssetStatus.DOWNLOADED);
                } else {
                    setStatus(PFAssetStatus.DOWNLOADING);
                }
            });
        }
        try {
            player.setDataSource(context, resolvedUri());
            if (surface != null) {
                player.setSurface(surface);
            }
            preparing = true;
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "cannot open " + uri, e);
            player.reset();
            setStatus(PFAssetStatus.ERROR);
        }
    }

    private void setStatus(PFAssetStatus newStatus) {
        // Download progress is reported beside the playback state, not in place of it.
        if (newStatus != PFAssetStatus.DOWNLOADING && newStatus != PFAssetStatus.DOWNLOADED) {
            status = newStatus;
        }
        if (observer != null) {
            observer.onStatusMessage(this, newStatus);
        }
    }
}
