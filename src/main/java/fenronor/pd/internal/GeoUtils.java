package fenronor.pd.internal;

import android.location.Location;

import fenronor.pd.service.api.common.Point;

/**
 * Distances on the map.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    /** The distance in meters from a location to a point (WGS84 ellipsoid). */
    public static double distance(Location location, Point point) {
        float[] result = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                point.latitude, point.longitude, result);
        return result[0];
    }
}
