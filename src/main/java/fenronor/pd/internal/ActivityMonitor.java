package fenronor.pd.internal;

/**
 * Follows when the user was last seen active (moving, or using the device): the time of the last
 * activity detection, 0 while none.
 */
public class ActivityMonitor {

    /** When activity was last detected (ms since the epoch); 0 while none was. */
    public volatile long lastActivityTime;

    /** Records an activity detected at the given time. */
    public void onActivityDetected(long time) {
        if (time > lastActivityTime) {
            lastActivityTime = time;
        }
    }
}
