/*
 * Per-stream smoothing state: a sliding average sized from a rate divisor and a scale factor, a
 * last value starting at NaN, and two scratch arrays of nine floats plus one of three.
 */
package app.compass;

import app.common.SlidingAverage;

import kotlin.math.MathKt;

public final class SensorSmoother {

    public final SlidingAverage average;

    public float lastValue;

    public final float[] rotationMatrix;

    public final float[] adjustedMatrix;

    public final float[] orientation;

    public SensorSmoother(int i, float f, Float f2) {
        // 640 / i is integer division done before scaling, so i = 20 and f = 1.5 give 32 * 1.5 =
        // 48; i = 0 throws ArithmeticException.
        int windowSize = MathKt.roundToInt(640 / i * f);
        // The second size is a tenth of the window, rounded down, times 2: a window of 48 gives 4
        // * 2 = 8.
        this.average = new SlidingAverage(windowSize, (windowSize / 10) * 2, f2);
        this.lastValue = Float.NaN;
        this.rotationMatrix = new float[9];
        this.adjustedMatrix = new float[9];
        this.orientation = new float[3];
    }
}
