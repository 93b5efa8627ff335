package com.lorlemex.chromecast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaItemStatus;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaSessionStatus;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.lorlemex.helpers.retrofit_services.ServiceManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Casts on-demand videos to a remote playback device (a Chromecast and the like) through the
 * AndroidX media router: the item screen's route button picks the device, the session listeners
 * hear it connect and disconnect, and fetchAndCastMedia reads a video's media JSON (the flvpl URL)
 * and has the device play its video source. With no such device around, no route can be picked and
 * isCastingSessionConnected stays false, so the app plays videos itself.
 */
public class ChromecastManager {

    public interface OnSessionConnectingListener {
        void onConnecting();
    }

    public interface OnSessionConnectedListener {
        void onConnected();
    }

    public interface OnSessionDisconnectedListener {
        void onDisconnected();
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }

    /** The media JSON's video source for handsets, which cast devices play too. */
    private static final String KEY_VIDEO_SOURCE = "video_src_iphone";
    private static final String VIDEO_MIME_TYPE = "video/*";

    private static final MediaRouteSelector SELECTOR = new MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .build();

    private static ChromecastManager INSTANCE;

    private MediaRouter mRouter;
    private RemotePlaybackClient mPlaybackClient;
    private boolean mSessionConnected;
    private String mLastCastUrl;

    private OnSessionConnectingListener mConnectingListener;
    private OnSessionConnectedListener mConnectedListener;
    private OnSessionDisconnectedListener mDisconnectedListener;
    private OnErrorListener mErrorListener;

    private final MediaRouter.Callback mRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            if (isCastRoute(route)) {
                updateSessionState(route);
            }
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (router.getSelectedRoute() == route && isCastRoute(route)) {
                updateSessionState(route);
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            if (isCastRoute(route)) {
                endSession();
            }
        }
    };

    private ChromecastManager() {
    }

    public static synchronized ChromecastManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChromecastManager();
        }
        return INSTANCE;
    }

    /**
     * Sets the screen's route button to offer remote playback devices and has the listeners told
     * of the session's changes (they replace an earlier screen's). Runs on the main thread.
     */
    public void initCastingActivity(Activity activity, MediaRouteButton mediaRouteButton,
                                    OnSessionConnectingListener connectingListener,
                                    OnSessionConnectedListener connectedListener,
                                    OnSessionDisconnectedListener disconnectedListener,
                                    OnErrorListener errorListener) {
        mConnectingListener = connectingListener;
        mConnectedListener = connectedListener;
        mDisconnectedListener = disconnectedListener;
        mErrorListener = errorListener;
        if (mRouter == null) {
            mRouter = MediaRouter.getInstance(activity.getApplicationContext());
            mRouter.addCallback(SELECTOR, mRouterCallback);
        }
        if (mediaRouteButton != null) {
            mediaRouteButton.setRouteSelector(SELECTOR);
        }
        MediaRouter.RouteInfo selected = mRouter.getSelectedRoute();
        mSessionConnected = isCastRoute(selected)
                && selected.getConnectionState() != MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING;
    }

    public boolean isCastingSessionConnected() {
        return mSessionConnected;
    }

    /**
     * Reads the media JSON at the URL (through ServiceManager, so the app's host-override setting
     * applies) and has the connected device play its video source. A failed fetch, a JSON without
     * a source, no session or the device's refusal reach the error listener.
     */
    public void fetchAndCastMedia(final Context context, String flvplUrl) {
        mLastCastUrl = flvplUrl;
        final Context appContext = context.getApplicationContext();
        new ServiceManager().fetchDataAsync(flvplUrl, new ServiceManager.CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    castMedia(appContext, new JSONObject(result).getString(KEY_VIDEO_SOURCE));
                } catch (JSONException e) {
                    reportError(e);
                }
            }

            @Override
            public void onFail() {
                reportError(new IOException("The media JSON could not be fetched"));
            }
        });
    }

    /** Casts the last media fetchAndCastMedia was given again; nothing when there was none. */
    public void retryLastCast(Context context) {
        if (mLastCastUrl != null) {
            fetchAndCastMedia(context, mLastCastUrl);
        }
    }

    /** Stops following the routes and drops the session's client and the screen's listeners. */
    public void destroyService() {
        if (mRouter != null) {
            mRouter.removeCallback(mRouterCallback);
            mRouter = null;
        }
        releaseClient();
        mSessionConnected = false;
        mConnectingListener = null;
        mConnectedListener = null;
        mDisconnectedListener = null;
        mErrorListener = null;
    }

    private void castMedia(Context context, String mediaUrl) {
        MediaRouter.RouteInfo route = mRouter == null ? null : mRouter.getSelectedRoute();
        if (!mSessionConnected || !isCastRoute(route)) {
            reportError(new IllegalStateException("No cast session is connected"));
            return;
        }
        releaseClient();
        mPlaybackClient = new RemotePlaybackClient(context, route);
        mPlaybackClient.play(Uri.parse(mediaUrl), VIDEO_MIME_TYPE, null, 0, null,
                new RemotePlaybackClient.ItemActionCallback() {
                    @Override
                    public void onResult(Bundle data, String sessionId, MediaSessionStatus sessionStatus,
                                         String itemId, MediaItemStatus itemStatus) {
                    }

                    @Override
                    public void onError(String error, int code, Bundle data) {
                        reportError(new Exception("The cast device refused the video: " + error + " (" + code + ")"));
                    }
                });
    }

    private void updateSessionState(MediaRouter.RouteInfo route) {
        if (route.getConnectionState() == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING) {
            mSessionConnected = false;
            if (mConnectingListener != null) {
                mConnectingListener.onConnecting();
            }
        } else if (!mSessionConnected) {
            mSessionConnected = true;
            if (mConnectedListener != null) {
                mConnectedListener.onConnected();
            }
        }
    }

    private void endSession() {
        releaseClient();
        if (mSessionConnected) {
            mSessionConnected = false;
            if (mDisconnectedListener != null) {
                mDisconnectedListener.onDisconnected();
            }
        }
    }

    private void releaseClient() {
        if (mPlaybackClient != null) {
            mPlaybackClient.release();
            mPlaybackClient = null;
        }
    }

    private void reportError(Exception e) {
        if (mErrorListener != null) {
            mErrorListener.onError(e);
        }
    }

    private static boolean isCastRoute(MediaRouter.RouteInfo route) {
        return route != null && !route.isDefault() && route.matchesSelector(SELECTOR);
    }
}
