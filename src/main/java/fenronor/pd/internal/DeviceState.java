package fenronor.pd.internal;

import android.location.Location;

/**
 * What the SDK knows of the device now: whether it is in use (screen on), its network and its last
 * location fix. setActive tells the state monitor set on it.
 */
public final class DeviceState {

    private static final DeviceState INSTANCE = new DeviceState();

    public volatile boolean active;

    public volatile boolean networkConnected;
    public volatile long networkConnectedTime;
    public volatile String networkName = "";
    public volatile boolean networkDetailsKnown;

    public volatile double latitude;
    public volatile double longitude;
    public volatile double altitude;
    public volatile float speed;
    public volatile float bearing;
    public volatile float accuracy;
    public volatile Location location;
    /** When the fix came (SystemClock.elapsedRealtime). */
    public volatile long locationTime;

    private StateMonitor monitor;

    private DeviceState() {
    }

    public static DeviceState getInstance() {
        return INSTANCE;
    }

    public synchronized void setMonitor(StateMonitor stateMonitor) {
        monitor = stateMonitor;
    }

    public void setActive(boolean isActive) {
        active = isActive;
        StateMonitor current;
        synchronized (this) {
            current = monitor;
        }
        if (current != null) {
            current.update(isActive);
        }
    }
}
