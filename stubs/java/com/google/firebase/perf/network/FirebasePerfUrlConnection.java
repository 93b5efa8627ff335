/* Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (not served): instrument hands back the same connection, unmeasured. */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
