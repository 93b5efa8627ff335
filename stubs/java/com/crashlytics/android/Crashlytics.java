/* Stand-in for the old Fabric Crashlytics kit (not served): a Fabric Kit whose core records nothing. */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static Crashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    public Crashlytics() {
        synchronized (Crashlytics.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    /** The first kit made, or a new one when none was made yet. */
    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            new Crashlytics();
        }
        return instance;
    }
}
