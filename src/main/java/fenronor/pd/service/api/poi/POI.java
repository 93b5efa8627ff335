package fenronor.pd.service.api.poi;

import fenronor.pd.service.api.common.Point;

import java.io.Serializable;

/**
 * A place of interest of the user's: its id, its category (the name its statistics and rules are
 * kept under), its center and radius in meters.
 */
public class POI implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long id;
    public final String category;
    public final Point center;
    public final float radius;

    public POI(long id, String category, Point center, float radius) {
        this.id = id;
        this.category = category;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public String toString() {
        return id + ":" + category + "@" + center + "/" + radius;
    }
}
