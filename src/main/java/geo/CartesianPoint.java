package geo;

/** A point in earth-centred cartesian coordinates, in metres. */
public class CartesianPoint {
    public double x;
    public double y;
    public double z;
}
