package net.ixvino.artisdk.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import net.ixvino.artisdk.impl.g.i;
import net.ixvino.artisdk.impl.g.m;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One playback session of the SDK's video advertising: the player registers for events,
 * initializes the session with its ad view and parameters, and reports its content's state and
 * time; the session answers with events on the main thread.
 *
 * The SDK's ad server cannot be had, so a session never gets an ad to show: once initialized it
 * reports the init complete, and when the content first plays it reports the ad slot missed, so
 * the player goes on with its content. A resume asked for while no ad shows is handed to the
 * player as a resume request of its content; the content's stop ends the session.
 */
public class AMSDKAPI {

    private static final String LOG_TAG = "HDK:: " + AMSDKAPI.class.getSimpleName();

    private final Map<AMEventType, List<AMEventListener>> listeners = new EnumMap<>(AMEventType.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AMInitParams initParams;
    private AMContentState contentState;
    private float videoTimeSeconds;
    private boolean adMissedReported;
    private boolean adPaused;
    private boolean sessionEnded;
    private boolean destroyed;

    AMSDKAPI() {
    }

    /** Adds a listener of one event type; a listener registered twice hears the event once. */
    public synchronized void registerEvent(AMEventType type, AMEventListener listener) {
        List<AMEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Completes the parameters with the device's stored id, advertising id and last known location
     * (when the app may read it), then reports EVT_INIT_COMPLETE with the parameters' JSON.
     */
    public void initialize(AMInitParams params) {
        if (destroyed) {
            return;
        }
        initParams = params;
        Context context = params.getTargetUIView().getContext().getApplicationContext();
        m storage = m.a(context);
        params.setUuid(storage.c());
        params.setAdid(storage.d());
        Location location = lastKnownLocation(context);
        if (location != null) {
            params.setLat(location.getLatitude());
            params.setLon(location.getLongitude());
        }
        i.a(LOG_TAG, "initialized for video " + params.getVideoID());
        dispatch(AMEventType.EVT_INIT_COMPLETE, params.toJSONObject());
    }

    /** The content's position in seconds. */
    public synchronized void updateVideoTime(float seconds) {
        videoTimeSeconds = seconds;
    }

    public void updateVideoState(AMContentState state) {
        if (destroyed || initParams == null) {
            return;
        }
        contentState = state;
        switch (state) {
            case VIDEO_STATE_PLAY:
                if (!adMissedReported) {
                    adMissedReported = true;
                    dispatch(AMEventType.EVT_AD_MISSED, currentTime());
                }
                break;
            case VIDEO_STATE_STOP:
                if (!sessionEnded) {
                    sessionEnded = true;
                    dispatch(AMEventType.EVT_SESSION_END, currentTime());
                }
                break;
            default:
                break;
        }
    }

    /** The player went away: an ad showing would pause; none shows, so only the state is kept. */
    public void pauseAd() {
        adPaused = true;
    }

    /** The player came back: with no ad showing, the player is asked to resume its content. */
    public void resumeAd() {
        if (destroyed || initParams == null) {
            return;
        }
        if (adPaused && contentState != AMContentState.VIDEO_STATE_STOP) {
            adPaused = false;
            dispatch(AMEventType.EVT_RESUME_REQUEST, currentTime());
        }
    }

    /** Ends the session: no further event reaches the listeners. */
    public synchronized void destroy() {
        destroyed = true;
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private synchronized Float currentTime() {
        return videoTimeSeconds;
    }

    private void dispatch(final AMEventType type, final Object userData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<AMEventListener> targets;
                synchronized (AMSDKAPI.this) {
                    if (destroyed) {
                        return;
                    }
                    List<AMEventListener> list = listeners.get(type);
                    targets = list == null ? new ArrayList<AMEventListener>() : new ArrayList<>(list);
                }
                for (AMEventListener listener : targets) {
                    listener.onAMSDKEvent(type, userData);
                }
            }
        });
    }

    private static Location lastKnownLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            i.b(LOG_TAG, "", e);
        }
        return best;
    }
}
