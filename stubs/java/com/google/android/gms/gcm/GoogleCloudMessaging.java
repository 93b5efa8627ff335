/* Stand-in for the GCM SDK's GoogleCloudMessaging (GCM is not served): only the token scope constant the app passes to InstanceID.getToken. */
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
