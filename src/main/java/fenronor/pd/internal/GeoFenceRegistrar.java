package fenronor.pd.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings.LogType;

import java.util.ArrayList;

/**
 * Registers geofences with the system's proximity alerts (LocationManager): entering or leaving a
 * fence starts the SDK's service with the fence's id (EXTRA_FENCE_ID) and the system's entering
 * flag. A fence's alarm is the pending intent of request code = its id.
 */
public final class GeoFenceRegistrar {

    public static final String EXTRA_FENCE_ID = "geofence_id";

    private GeoFenceRegistrar() {
    }

    /** Adds the fence; without location permission nothing is registered (logged). */
    public static void addGeofence(Context context, double lat, double lng, double radius, int id) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            manager.addProximityAlert(lat, lng, (float) radius, -1, pendingIntent(context, id, true));
        } catch (SecurityException e) {
            AppLogger.getInstance().log(LogType.GENERAL, "geofence", id, "not registered:", e.getMessage());
        }
    }

    /** The request codes of the fence's alarms now registered (empty when none). */
    public static ArrayList<Integer> getAlarms(Context context, int id) {
        ArrayList<Integer> alarms = new ArrayList<>();
        if (pendingIntent(context, id, false) != null) {
            alarms.add(id);
        }
        return alarms;
    }

    public static void removeGeofence(Context context, int id) {
        PendingIntent operation = pendingIntent(context, id, false);
        if (operation == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeProximityAlert(operation);
        }
        operation.cancel();
    }

    private static PendingIntent pendingIntent(Context context, int id, boolean create) {
        Intent intent = new Intent(context, MobilityService.class).putExtra(EXTRA_FENCE_ID, id);
        int flags = PendingIntent.FLAG_MUTABLE | (create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE);
        return PendingIntent.getService(context, id, intent, flags);
    }
}
