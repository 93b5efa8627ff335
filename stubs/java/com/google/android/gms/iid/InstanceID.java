/* Stand-in for the GCM SDK's InstanceID (GCM is not served): getToken returns a token made on the device (a random UUID), kept for the life of this instance; no server is asked. */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {

    private static InstanceID instance;

    private final String token = UUID.randomUUID().toString();

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    /** The same local token for every sender and scope; declared to throw like a network call. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        return token;
    }
}
