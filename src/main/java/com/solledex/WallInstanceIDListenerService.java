/*
 * On every instance ID token refresh, starts GcmBroadcastReceiver to fetch the new token and
 * register it again.
 */
package com.solledex;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class WallInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GcmBroadcastReceiver.class);
        startService(intent);
    }
}
