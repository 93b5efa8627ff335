package fenronor.pd.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.util.StartServiceSource;

/**
 * Starts the SDK's service (MobilityService) with what started it, extras and an action. A start
 * the system refuses (e.g. from the background) is logged and dropped.
 */
public final class ServiceStarter {

    /** The extra naming the StartServiceSource. */
    public static final String EXTRA_SOURCE = "start_source";

    private ServiceStarter() {
    }

    public static void start(Context context, StartServiceSource source) {
        send(context, null, source, null);
    }

    public static void start(Context context, StartServiceSource source, Bundle extras) {
        send(context, null, source, extras);
    }

    public static void startWithExtras(Context context, StartServiceSource source, Bundle extras) {
        send(context, null, source, extras);
    }

    public static void startWithAction(Context context, String action, StartServiceSource source, Bundle extras) {
        send(context, action, source, extras);
    }

    private static void send(Context context, String action, StartServiceSource source, Bundle extras) {
        Intent intent = new Intent(context, MobilityService.class);
        if (action != null) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_SOURCE, source.name());
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            AppLogger.getInstance().log(LogType.SERVICE_START, "start refused:", source, e);
        }
    }
}
