package fenronor.pd.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import fenronor.pd.service.AlarmReceiver;

/**
 * Schedules the alarm that restarts the SDK's service: AlarmReceiver (request code 1234567, the id
 * its alarm handling checks for) every given number of minutes, inexactly, from now on.
 */
public final class AlarmScheduler {

    private static final int REQUEST_CODE = 1234567;

    private AlarmScheduler() {
    }

    public static void schedule(Context context, int intervalMinutes, AlarmManager alarmManager) {
        if (alarmManager == null) {
            return;
        }
        long interval = Math.max(1, intervalMinutes) * 60000L;
        PendingIntent operation = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, operation);
    }
}
