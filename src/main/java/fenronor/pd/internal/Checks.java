package fenronor.pd.internal;

/**
 * The SDK's state checks.
 */
public final class Checks {

    private Checks() {
    }

    /** Checks that a counter with a count holds its payload; one without breaks the SDK's state. */
    public static void touch(Object payload) {
        if (payload == null) {
            throw new IllegalStateException("status counter without its payload");
        }
    }
}
