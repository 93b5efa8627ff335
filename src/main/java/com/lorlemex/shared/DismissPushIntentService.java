package com.lorlemex.shared;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the services a push notification's action buttons start (save, share): handling the
 * intent first removes the notification it came from, whose id the action's intent carries as
 * "pushId". Subclasses call super.onHandleIntent before their own work.
 */
public abstract class DismissPushIntentService extends IntentService {

    public static final String EXTRA_PUSH_ID = "pushId";

    public DismissPushIntentService(String name) {
        super(name);
    }

    /** An intent without a push id removes nothing. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PUSH_ID)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(intent.getIntExtra(EXTRA_PUSH_ID, 0));
        }
    }
}
