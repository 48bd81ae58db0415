package geo;

/** A position on an ellipsoid: latitude and longitude in radians, height in metres (NaN when unknown). */
public class GeodeticPosition {
    public final double latitude;
    public final double longitude;
    public final double height;

    public GeodeticPosition(double latitude, double longitude, double height) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
    }

    public GeodeticPosition(double latitude, double longitude) {
        this(latitude, longitude, Double.NaN);
    }
}
