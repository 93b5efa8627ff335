package fenronor.pd.internal;

/**
 * Counters of the service's status events: the first kind (with the payload of the last such
 * event) and the second kind.
 */
public class StatusCounters {

    public volatile int firstCount;
    public volatile int secondCount;
    /** What the last event of the first kind carried. */
    public volatile Object payload;

    /** Counts an event of the first kind with what it carried. */
    public synchronized void countFirst(Object eventPayload) {
        payload = eventPayload;
        firstCount++;
    }

    public synchronized void countSecond() {
        secondCount++;
    }
}
