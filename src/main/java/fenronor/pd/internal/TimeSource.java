package fenronor.pd.internal;

/**
 * A clock the SDK reads the time from (ms since the epoch), so its time rules can be driven.
 */
public interface TimeSource {

    long currentTimeMillis();
}
