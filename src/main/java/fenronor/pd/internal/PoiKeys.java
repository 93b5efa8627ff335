package fenronor.pd.internal;

import fenronor.pd.service.api.poi.POI;

import java.util.Locale;

/**
 * The key a place of interest's statistics and rules are kept under: its category, lower case
 * (its id when it has none).
 */
public final class PoiKeys {

    private PoiKeys() {
    }

    public static String keyFor(POI poi) {
        if (poi.category == null || poi.category.isEmpty()) {
            return String.valueOf(poi.id);
        }
        return poi.category.toLowerCase(Locale.ROOT);
    }
}
