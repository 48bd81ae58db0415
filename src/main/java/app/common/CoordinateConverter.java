/*
 * Converts points between latitude and longitude on WGS84 and planar grid coordinates, and splits
 * angles into degrees, minutes and seconds. Angles are in radians inside the conversion steps and
 * in degrees only at the LatLng boundary. The primary grid projects WGS84 positions directly with
 * Transverse Mercator. The secondary and tertiary grids first go to Earth-centred Cartesian
 * coordinates, apply a Helmert datum shift and return to geodetic form on the International 1924
 * ellipsoid before projecting, the tertiary one in 3-degree zones. toLatLng runs the zoned path
 * backwards through the inverse projection and the inverse shift.
 */
package app.common;

import geo.CartesianPoint;
import geo.GeodeticPosition;
import geo.ProjectedPoint;
import com.google.android.gms.maps.model.LatLng;

public class CoordinateConverter {

    // WGS84 ellipsoid projection parameters
    public static final EllipsoidProjection WGS84 = new EllipsoidProjection(
            6378137, 0.003352810681182319,
            0.9996d, 500000
    );

    // International 1924 ellipsoid projection parameters
    public static final EllipsoidProjection INTERNATIONAL_1924 = new EllipsoidProjection(
            6378388, 0.003367003367003367,
            1, 3500000
    );

    // Helmert transformation of cartesian coordinates from the WGS84 frame
    public static CartesianPoint helmertForward(final CartesianPoint source) {
        // Applies a translation, small-angle rotations and a common scale factor of 0.99999850349
        // to the source; the result is in the same length unit as the input.
        final CartesianPoint out = new CartesianPoint();
        out.x = 96.0610 + 0.99999850349 * (source.x - 0.000006673218 * source.y - 0.000001674837 * source.z);
        out.y = 82.4298 + 0.99999850349 * (source.y + 0.000006673218 * source.x + 0.000023276341 * source.z);
        out.z = 121.7485 + 0.99999850349 * (source.x * 0.000001674837 - source.y * 0.000023276341 + source.z);
        return out;
    }

    // Helmert transformation of cartesian coordinates back to the WGS84 frame
    public static CartesianPoint helmertInverse(final CartesianPoint source) {
        // Reverses the forward shift with rotations and translations of opposite sign and a scale
        // of 1.0000014964, close to the reciprocal of the forward scale.
        final CartesianPoint out = new CartesianPoint();
        out.x = -96.0617 + 1.0000014964 * (source.x + 0.000006673266 * source.y + 0.000001674692 * source.z);
        out.y = -82.4278 + 1.0000014964 * (source.y - 0.000006673266 * source.x - 0.000023276244 * source.z);
        out.z = -121.7535 + 1.0000014964 * (-0.000001674692 * source.x + 0.000023276244 * source.y + source.z);
        return out;
    }

    public static GeodeticPosition cartesianToGeodetic(final CartesianPoint source, final EllipsoidProjection ep) {

        // Distance from the polar axis, used for the first latitude estimate.
        final double p = Math.sqrt(Math.pow(source.x, 2) + Math.pow(source.y, 2));

        double alpha, phi;
        // The starting latitude comes from the ratio of z to p. Throughout this class
        // secondEccentricity takes the place of the squared-eccentricity term.
        phi = alpha = Math.atan(source.z / ((1 - ep.secondEccentricity) * p));
        double H, oldH = 0;

        final boolean isCloseToPole = Math.abs(phi) < 0;

        // Iterates latitude and height until the latitude settles
        for (int iteration = 0; iteration < 4; ++iteration) {
            // Prime vertical radius of curvature at the current latitude estimate.
            final double N = ep.radius / Math.sqrt(1 - ep.secondEccentricity * Math.pow(Math.sin(phi), 2));
            H = isCloseToPole ? p / Math.cos(phi) - N : source.z / Math.sin(phi) - (1 - ep.secondEccentricity) * N;
            // Refines the latitude from the current height; at most four passes run.
            phi = Math.atan((source.z / Math.sqrt(Math.pow(source.x, 2) + Math.pow(source.y, 2))) / (1 -
                    (ep.secondEccentricity * N) / (N + H)));
            double diffHeight = Math.abs(H - oldH);
            double diffLat = Math.abs(phi - alpha);

            // Stops once the latitude moves by less than 1e-8 radians between passes, returning
            // the height from this pass.
            if (diffLat < 0.00000001) {
                // Longitude comes from atan(y/x), so it lies strictly between minus and plus pi
                // over two.
                return new GeodeticPosition(phi, Math.atan(source.y / source.x), H);
            }
            alpha = phi;
            oldH = H;
        }

        // Reached only after four passes without settling; it returns the last latitude and the
        // height from the final pass, which oldH holds at this point.
        return new GeodeticPosition(phi, Math.atan(source.y / source.x), oldH);
    }

    public static CartesianPoint geodeticToCartesian(final GeodeticPosition source, final EllipsoidProjection ep) {

        double h = source.height;
        // A NaN height counts as zero, placing the point on the ellipsoid surface.
        if (Double.isNaN(h)) {
            h = 0;
        }

        final double N = ep.radius / Math.sqrt(1 - ep.secondEccentricity * Math.pow(Math.sin(source.latitude), 2));

        final CartesianPoint out = new CartesianPoint();
        out.x = (N + h) * Math.cos(source.latitude) * Math.cos(source.longitude);
        out.y = (N + h) * Math.cos(source.latitude) * Math.sin(source.longitude);
        // z uses the (1 - secondEccentricity) scaled radius, so a point on the equator has z of
        // zero and a pole on the surface has z equal to the polar radius.
        out.z = ((1 - ep.secondEccentricity) * N + h) * Math.sin(source.latitude);
        return out;
    }

    // Transverse Mercator projection of a geodetic position
    public static ProjectedPoint forwardTm(final GeodeticPosition source, final EllipsoidProjection ep) {

        // Spherical isometric latitude, written as the logarithm form of asinh(tan latitude).
        final double q = Math.log(Math.tan(source.latitude) + Math.sqrt(1 + Math.pow(Math.tan(source.latitude), 2)));
        // Subtracts the ellipsoidal term, sqrtTerm times atanh(sqrtTerm times sin latitude), with
        // sqrtTerm acting as the eccentricity.
        final double l0 = q - ep.sqrtTerm * (0.5 * Math.log((1 + Math.sin(source.latitude) * ep.sqrtTerm) / (1 - Math.sin(source.latitude) * ep.sqrtTerm)));
        // Longitude relative to the projection's central meridian, which angle holds.
        final double dl = source.longitude - ep.angle;
        // Conformal latitude recovered from the isometric latitude.
        final double beta = Math.atan(Math.sinh(l0));

        // E and n are the coordinates on the conformal sphere before the series correction; E is
        // atanh of sin(dl) times cos(beta).
        final double E = 0.5 * Math.log((1 + Math.sin(dl) * Math.cos(beta)) / (1 - Math.sin(dl) * Math.cos(beta)));
        // Dividing by 1 / cosh(E) multiplies sin(beta) by cosh(E).
        final double n = Math.asin(Math.sin(beta) / (1 / Math.cosh(E)));

        // Series correction in E and n, scaled by meridianScale times originLongitude and then
        // shifted by falseEasting. At dl of zero, E is zero, every sinh term vanishes and the
        // easting equals falseEasting.
        final double easting = ep.meridianScale * (
                ep.coefficientE * Math.cos(2 * n) * Math.sinh(2 * E) +
                ep.coefficientF * Math.cos(4 * n) * Math.sinh(4 * E) +
                ep.coefficientG * Math.cos(6 * n) * Math.sinh(6 * E) +
                ep.coefficientH * Math.cos(8 * n) * Math.sinh(8 * E) + E) * ep.originLongitude + ep.falseEasting;

        // Uses the same scale as the easting, but no false northing is added.
        final double northing = (
                ep.coefficientE * Math.sin(2 * n) * Math.cosh(2 * E) +
                ep.coefficientF * Math.sin(4 * n) * Math.cosh(4 * E) +
                ep.coefficientG * Math.sin(6 * n) * Math.cosh(6 * E) +
                ep.coefficientH * Math.sin(8 * n) * Math.cosh(8 * E) + n) * ep.meridianScale * ep.originLongitude;

        return new ProjectedPoint(easting, northing);
    }

    // Inverse Transverse Mercator projection back to a geodetic position
    public static GeodeticPosition projectedToGeodetic(final ProjectedPoint source, final EllipsoidProjection ep) {

        // Undoes the scaling and false easting of forwardTm to get normalized coordinates.
        final double xi = source.north / (ep.meridianScale * ep.originLongitude);
        final double eta = (source.east - ep.falseEasting) / (ep.meridianScale * ep.originLongitude);

        // Latitude correction from the inverse series coefficients A to D.
        final double a1 = ep.coefficientA * Math.sin(2 * xi) * Math.cosh(2 * eta) +
                ep.coefficientB * Math.sin(4 * xi) * Math.cosh(4 * eta) +
                ep.coefficientC * Math.sin(6 * xi) * Math.cosh(6 * eta) +
                ep.coefficientD * Math.sin(8 * xi) * Math.cosh(8 * eta);

        final double a3 = eta - (ep.coefficientA * Math.cos(2 * xi) * Math.sinh(2 * eta) +
                ep.coefficientB * Math.cos(4 * xi) * Math.sinh(4 * eta) +
                ep.coefficientC * Math.cos(6 * xi) * Math.sinh(6 * eta) +
                ep.coefficientD * Math.cos(8 * xi) * Math.sinh(8 * eta));

        // Conformal latitude on the sphere.
        final double phiStar = Math.asin(Math.sin(xi - a1) * (1 / Math.cosh(a3)));
        // Longitude offset from the central meridian.
        final double dl = Math.asin(Math.tanh(a3) / Math.cos(phiStar));
        final double q = Math.log(Math.tan(phiStar) + Math.sqrt(1 + (Math.pow(Math.tan(phiStar), 2))));

        double oldQ = q;

        // Runs a fixed four passes of a fixed-point iteration that adds the ellipsoid term back to
        // the isometric latitude, with no convergence test.
        for (int iteration = 0; iteration < 4; ++iteration) {
            final double qq = Math.tanh(oldQ) * ep.sqrtTerm;
            oldQ = 0.5 * Math.log((1 + qq) / (1 - qq)) * ep.sqrtTerm + q;
        }

        // Converts the isometric latitude back to geodetic latitude.
        final double phi = Math.atan(Math.sinh(oldQ));

        // Uses the two-argument constructor, so no height is supplied.
        return new GeodeticPosition(phi, ep.angle + dl);
    }

    public static ProjectedPoint toPrimaryGrid(final LatLng source) {

        // Converts degrees to radians. No datum shift is applied, so the projection uses the WGS84
        // parameters as they are.
        final GeodeticPosition sourceGeo = new GeodeticPosition(
            source.latitude / 180.0 * Math.PI,
            source.longitude / 180.0 * Math.PI
        );

        return forwardTm(sourceGeo, WGS84);
    }

    public static ProjectedPoint toTertiaryGrid(final LatLng source) {

        final GeodeticPosition sourceGeo = new GeodeticPosition(
            source.latitude / 180.0 * Math.PI,
            source.longitude / 180.0 * Math.PI
        );

        // Takes the WGS84 position to Cartesian form, shifts it to the International 1924 frame
        // and converts it back to geodetic form there.
        final CartesianPoint geoCoords = geodeticToCartesian(sourceGeo, WGS84);
        final CartesianPoint targetCart = helmertForward(geoCoords);
        GeodeticPosition out = cartesianToGeodetic(targetCart, INTERNATIONAL_1924);
        final double degrees = out.longitude / Math.PI * 180;
        // The zone index comes from the shifted longitude, truncated and clamped to 0..5, with
        // boundaries at 16.5 + 3k degrees. For 25.0 degrees, (25.0 - 16.5) / 3 = 2.83 truncates to
        // 2, giving a central meridian of 24 degrees and a false easting of 2,500,000.
        final int zone = Math.min(Math.max((int)((degrees - 16.5) / 3.0), 0), 5);

        // The zone's angle and falseEasting are set on a new instance, not on the shared constant.
        EllipsoidProjection dynamicProjection = new EllipsoidProjection(INTERNATIONAL_1924);
        dynamicProjection.angle = (18.0 + zone * 3.0) / 180.0 * Math.PI;
        dynamicProjection.falseEasting = zone * 1000000 + 500000;

        return forwardTm(out, dynamicProjection);
    }

    public static ProjectedPoint toSecondaryGrid(final LatLng source) {

        final GeodeticPosition sourceGeo = new GeodeticPosition(
                source.latitude / 180.0 * Math.PI,
                source.longitude / 180.0 * Math.PI
        );

        final CartesianPoint geoCart = geodeticToCartesian(sourceGeo, WGS84);
        final CartesianPoint targetCart = helmertForward(geoCart);
        final GeodeticPosition targetGeo = cartesianToGeodetic(targetCart, INTERNATIONAL_1924);

        // Projects with the International 1924 constant unchanged, so its own central meridian and
        // false easting apply and no zone is chosen.
        return forwardTm(targetGeo, INTERNATIONAL_1924);
    }

    public static LatLng toLatLng(final ProjectedPoint source) {

        EllipsoidProjection dynamicProjection = new EllipsoidProjection(INTERNATIONAL_1924);
        // Casts east to int before dividing, so the millions digit gives the zone: east
        // 2,512,345.6 gives zone 2, a central meridian of 24 degrees and a false easting of
        // 2,500,000. The zone is not clamped here.
        int zone = (int)source.east / 1000000;

        dynamicProjection.angle = (18.0 + zone * 3.0) / 180.0 * Math.PI;
        dynamicProjection.falseEasting = zone * 1000000 + 500000;

        // Inverse projection, then Cartesian form on International 1924, the inverse Helmert shift
        // and geodetic form on WGS84: the reverse of toTertiaryGrid.
        final GeodeticPosition targetGeo = projectedToGeodetic(source, dynamicProjection);
        final CartesianPoint geoCart = geodeticToCartesian(targetGeo, INTERNATIONAL_1924);
        final CartesianPoint targetCart = helmertInverse(geoCart);
        final GeodeticPosition sourceGeo = cartesianToGeodetic(targetCart, WGS84);

        return new LatLng(
                sourceGeo.latitude * (180 / Math.PI),
                sourceGeo.longitude * (180 / Math.PI)
        );
    }

    public static double dmsToDecimal(final double degrees, final double minutes, final double seconds) {
        // Combines minutes and seconds into a count of seconds, then divides by 3600. The fraction
        // takes the sign of degrees, so (-60, 30, 0) gives -60.5.
        double unsignedDegrees = minutes * 60 + seconds;
        return degrees >= 0 ? degrees + unsignedDegrees / 3600 : degrees - unsignedDegrees / 3600;
    }

    /**
     * Returns degrees and minutes. For negative angles the degrees round toward zero and the
     * minutes stay positive, so -60.5 gives [-60, 30] and 60.5 gives [60, 30].
     */
    public static double[] toDegreesMinutes(final double angle) {
        double[] out = new double[2];
        if (angle >= 0) {
            out[0] = Math.floor(angle);
            out[1] = (angle - out[0]) * 60;
        } else {
            out[0] = Math.ceil(angle);
            out[1] = (angle * -1 + out[0]) * 60;
        }
        return out;
    }

    public static double[] toDegreesMinutesSeconds(final double angle) {
        double[] out = new double[3];
        if (angle >= 0) {
            out[0] = Math.floor(angle);
            out[1] = (angle - out[0]) * 60;
            // Java reads the left operand before the assignment on the right runs, so the
            // subtraction uses the unfloored minutes and leaves whole minutes in out[1]. For
            // 60.5125, the minutes are 30.75, the seconds are 0.75 times 60 = 45, and the stored
            // minutes are 30.
            out[2] = (out[1] - (out[1] = Math.floor(out[1]))) * 60;
        } else {
            out[0] = Math.ceil(angle);
            // Negative angles keep the sign only on degrees: -60.5125 gives [-60, 30, 45].
            out[1] = (out[0] - angle) * 60;
            out[2] = (out[1] - (out[1] = Math.floor(out[1]))) * 60;
        }
        return out;
    }
}
