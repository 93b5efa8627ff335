/* Stand-in for the GCM SDK's GcmListenerService (GCM is not served): a plain Service whose message callbacks the app overrides. Nothing in this build delivers GCM messages to it. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onSendError(String msgId, String error) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
