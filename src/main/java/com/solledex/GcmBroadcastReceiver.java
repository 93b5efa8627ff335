/*
 * An IntentService that, on each start, fetches an instance ID token for SENDER_ID on its worker
 * thread. It registers that token with the notification backend together with the user's push
 * preference, then hands it to AppsFlyer as the uninstall token. WallInstanceIDListenerService
 * starts it whenever the token is refreshed. An IOException from getToken is only printed, and
 * then neither registration happens.
 */
package com.solledex;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.utils.AppsFlyerUtils;

import java.io.IOException;

/**
 * Initiate the PN process
 */
public class GcmBroadcastReceiver extends IntentService {

    private static final String TAG = "GcmBroadcastReceiver";

    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public GcmBroadcastReceiver() {
        super("GcmBroadcastReceiver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            final InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on network work, which the IntentService worker thread allows.
            String token = instanceID.getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // Backend registration comes first; if it throws, AppsFlyer does not receive the
            // token.
            sendTokenToServer(token);
            AppsFlyerUtils.updateUninstallToken(getApplicationContext(), token);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendTokenToServer(String token) {
        // The push preference defaults to enabled when it has never been stored.
        boolean isPushEnabled = WallaApplication.getInstance().getSharedPrefs().
                getPrefBoolean("Walla_Push_Notification", true);

        NotificationManager.getInstance().registerDevice(token,
                3, isPushEnabled);
    }
}
