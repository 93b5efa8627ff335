package fenronor.pd.service;

/**
 * The SDK's logging settings: the kinds of lines its logger writes (AppLogger).
 */
public final class ServiceLoggingSettings {

    private ServiceLoggingSettings() {
    }

    /** A log line's kind; it names the line's log tag. */
    public enum LogType {
        DEBUG,
        GENERAL,
        SERVICE_START,
        USER_PROFILE,
        d
    }
}
