package fenronor.pd.internal;

import android.location.Location;

import fenronor.pd.service.api.poi.POI;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the user in and out of places of interest: a location inside a place's radius (less the
 * fix's accuracy) enters it, one outside its radius plus the accuracy leaves it; between the two
 * nothing changes. The confidence of an entry falls as the fix's accuracy grows against the radius.
 * The places are given with setPois (the SDK learns them in parts not in this source; until then
 * there are none).
 */
public class PoiTracker {

    /** Hears entries and exits. */
    public interface Listener {
        void onPoiEntered(POI poi, float confidence);

        void onPoiExited(POI poi);
    }

    private final List<POI> pois = new ArrayList<>();
    private final Listener listener;
    private POI current;

    public PoiTracker(Listener listener) {
        this.listener = listener;
    }

    public synchronized void setPois(List<POI> places) {
        pois.clear();
        pois.addAll(places);
        if (current != null && !pois.contains(current)) {
            POI left = current;
            current = null;
            listener.onPoiExited(left);
        }
    }

    public synchronized void update(Location location) {
        float accuracy = location.hasAccuracy() ? location.getAccuracy() : 0f;
        if (current != null) {
            if (GeoUtils.distance(location, current.center) > current.radius + accuracy) {
                POI left = current;
                current = null;
                listener.onPoiExited(left);
            } else {
                return;
            }
        }
        for (POI poi : pois) {
            double distance = GeoUtils.distance(location, poi.center);
            if (distance + accuracy <= poi.radius) {
                current = poi;
                float confidence = poi.radius <= 0 ? 1f : Math.max(0f, Math.min(1f, 1f - accuracy / poi.radius));
                listener.onPoiEntered(poi, confidence);
                return;
            }
        }
    }
}
