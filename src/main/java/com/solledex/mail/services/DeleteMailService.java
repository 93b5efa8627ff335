package com.solledex.mail.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import com.solledex.mail.MailManager;
import com.solledex.mail.api.PostMailsApi;

/**
 * The "delete" action of a new-mail notification: removes the notification (extra "pushId") and
 * moves the mail (extra "mailId") to the trash on the mail server, as deleting it in the app does,
 * then stops.
 */
public class DeleteMailService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!MailManager.getInstance().isInitialized()) {
            MailManager.getInstance().init(getApplication(), true, false);
        }
        String mailId = intent == null ? null : intent.getStringExtra("mailId");
        int pushId = intent == null ? -1 : intent.getIntExtra("pushId", -1);
        if (pushId != -1) {
            NotificationManagerCompat.from(this).cancel(pushId);
        }
        if (mailId == null) {
            stopSelf(startId);
        } else {
            new PostMailsApi(this, mailId, response -> stopSelf(startId), error -> stopSelf(startId)).moveToTrash();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
