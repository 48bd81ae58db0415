/*
 * Precomputes, from an ellipsoid's radius and flattening, the quantities that transverse Mercator
 * series need: the third flattening n, the rectifying radius, e², and eight series coefficients in
 * n. All of the arithmetic happens in the first constructor. The copy constructor duplicates every
 * field, and only angle and falseEasting can change after construction.
 */
package app.common;

/**
 * Ellipsoid constants and series coefficients precomputed for a map projection.
 */
public final class EllipsoidProjection {

	public final double radius;
	public final double originLongitude;
	public double angle;
	public double falseEasting;
	public final double eccentricity;
	public final double meridianScale;
	public final double secondEccentricity;
	public final double sqrtTerm;
	public final double coefficientA;
	public final double coefficientB;
	public final double coefficientC;
	public final double coefficientD;
	public final double coefficientE;
	public final double coefficientF;
	public final double coefficientG;
	public final double coefficientH;

	public EllipsoidProjection(double radius, double flattening, double originLongitude, double latitude) {
		this.radius = radius;
		this.originLongitude = originLongitude;
		// angle always starts at this fixed value whatever the arguments are; it can be reassigned
		// later.
		angle = 0.471238898038469;
		// The latitude argument is stored as falseEasting.
		falseEasting = latitude;
		// n = f/(2−f), stored in eccentricity. For example, f = 0 (a sphere) gives n = 0, which
		// makes every coefficient zero and meridianScale equal to radius.
		double eccFirst = flattening / (2.0d - flattening);
		double eccFirstPow = 1 + (Math.pow(eccFirst, 2.0d) / 4.0d);
		eccentricity = eccFirst;
		// Rectifying radius a/(1+n)·(1 + n²/4 + n⁴/64).
		meridianScale = (radius / (eccFirst + 1.0d)) * (eccFirstPow + (Math.pow(eccFirst, 4.0d) / 64.0d));
		// e² = 2f − f², and sqrtTerm below is e itself.
		secondEccentricity = (2 * flattening) - Math.pow(flattening, 2.0d);
		double eccSquared = secondEccentricity;
		sqrtTerm = Math.sqrt(eccSquared);
		double a2 = (eccFirst / 2.0d) - ((2.0d / 3.0d) * Math.pow(eccFirst, 2.0d));
		double a3 = a2 + (Math.pow(eccFirst, 3.0d) * (37.0d / 96.0d));
		// coefficientA through coefficientD equal the Krüger β1–β4 coefficients (inverse
		// direction), each truncated at n⁴.
		coefficientA = a3 - (Math.pow(eccFirst, 4.0d) * (1.0d / 360.0d));
		double e32 = Math.pow(eccFirst, 2.0d);
		double t1 = e32 * 0.020833333333333332;
		double t2 = Math.pow(eccFirst, 3.0d) * 0.06666666666666667;
		coefficientB = t2 + t1 - (Math.pow(eccFirst, 4.0d) * 0.3034722222222222);
		coefficientC = Math.pow(eccFirst, 3.0d) * 0.035416666666666666 -
				(Math.pow(eccFirst, 4.0d) * 0.04404761904761905);
		coefficientD = Math.pow(eccFirst, 4.0d) * 0.02726314484126984;
		double a22 = eccFirst / 2.0d;
		double e33 = Math.pow(eccFirst, 2.0d);
		double t3 = (2.0d / 3.0d) * e33;
		double a4 = a22 - t3;
		double e34 = Math.pow(eccFirst, 3.0d);
		double t4 = (5.0d / 16.0d) * e34;
		// coefficientE through coefficientH equal the Krüger α1–α4 coefficients (forward
		// direction), also truncated at n⁴.
		coefficientE = a4 + t4 + (Math.pow(eccFirst, 4.0d) * (41.0d / 180.0d));
		double e35 = Math.pow(eccFirst, 2.0d);
		double t5 = e35 * 0.2708333333333333;
		double e36 = Math.pow(eccFirst, 3.0d);
		double t6 = e36 * 0.6;
		coefficientF = t5 - t6 + (Math.pow(eccFirst, 4.0d) * 0.38680555555555557);
		coefficientG = Math.pow(eccFirst, 3.0d) * 0.25416666666666665 -
				(Math.pow(eccFirst, 4.0d) * 0.7357142857142858);
		coefficientH = Math.pow(eccFirst, 4.0d) * 0.30729786706349205;
	}

	public EllipsoidProjection(EllipsoidProjection projection) {
		radius = projection.radius;
		originLongitude = projection.originLongitude;
		angle = projection.angle;
		falseEasting = projection.falseEasting;
		eccentricity = projection.eccentricity;
		meridianScale = projection.meridianScale;
		secondEccentricity = projection.secondEccentricity;
		sqrtTerm = projection.sqrtTerm;
		coefficientA = projection.coefficientA;
		coefficientB = projection.coefficientB;
		coefficientC = projection.coefficientC;
		coefficientD = projection.coefficientD;
		coefficientE = projection.coefficientE;
		coefficientF = projection.coefficientF;
		coefficientG = projection.coefficientG;
		coefficientH = projection.coefficientH;
	}
}
