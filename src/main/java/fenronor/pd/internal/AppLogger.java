package fenronor.pd.internal;

import android.util.Log;

import fenronor.pd.service.ServiceLoggingSettings.LogType;

/**
 * The SDK's logger: writes a line of the given kind to the Android log, its parts joined by
 * spaces, under a tag naming the kind.
 */
public final class AppLogger {

    private static final String TAG_PREFIX = "fenronor.";
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /** An information line. */
    public void log(LogType type, Object... parts) {
        Log.i(TAG_PREFIX + type.name(), join(parts));
    }

    /** A debug line. */
    public void debug(LogType type, Object... parts) {
        Log.d(TAG_PREFIX + type.name(), join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        if (parts == null) {
            return "";
        }
        for (Object part : parts) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(part);
        }
        return line.toString();
    }
}
