/* Stand-in for the old Fabric Crashlytics kit's CrashlyticsCore (not served): crash keys and non-fatal reports are recorded nowhere. */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public void setString(String key, String value) {
    }

    public void logException(Throwable throwable) {
    }
}
