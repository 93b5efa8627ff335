package fenronor.pd.service.api.common;

import java.io.Serializable;

/**
 * A place on the map: latitude and longitude in degrees.
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
