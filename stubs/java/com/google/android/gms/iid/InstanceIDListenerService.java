/* Stand-in for the GCM SDK's InstanceIDListenerService (GCM is not served): a plain Service whose onTokenRefresh the app overrides. Nothing in this build triggers a refresh. */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
