package fenronor.pd.internal;

import android.content.SharedPreferences;

/**
 * Whether the SDK may start its service: the user's consent kept in the SDK's preferences
 * (KEY_ENABLED, off until set).
 */
public final class PrefsGate {

    public static final String KEY_ENABLED = "service_enabled";

    private PrefsGate() {
    }

    public static boolean isEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(KEY_ENABLED, false);
    }
}
