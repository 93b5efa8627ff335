package fenronor.pd.internal;

/**
 * Follows whether the device is in use and tells a listener when that changes.
 */
public class StateMonitor {

    /** Hears the device becoming used and unused. */
    public interface Listener {
        void onActivated();

        void onDeactivated();
    }

    private final Listener listener;
    private Boolean active;

    public StateMonitor(Listener listener) {
        this.listener = listener;
    }

    /** The device's state now; the listener hears only changes (and the first state). */
    public synchronized void update(boolean nowActive) {
        if (active != null && active == nowActive) {
            return;
        }
        active = nowActive;
        if (nowActive) {
            listener.onActivated();
        } else {
            listener.onDeactivated();
        }
    }
}
