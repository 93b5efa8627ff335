/* Stand-in for the old Fabric SDK's Fabric (not served): with() marks Fabric initialized; the kits given to it run no service. */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static volatile Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
