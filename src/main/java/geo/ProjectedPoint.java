package geo;

/** A point on a projected grid, in metres. */
public class ProjectedPoint {
    public final double east;
    public final double north;

    public ProjectedPoint(double east, double north) {
        this.east = east;
        this.north = north;
    }
}
