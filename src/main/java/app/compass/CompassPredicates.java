/*
 * Parameterless function whose `which` code picks one check or value read from a CompassState.
 * Code 0 gives the wrapped negative rotation. Codes 1 to 3 test for HIGH accuracy, a finite
 * bearing and a finite declination. Any other code tests for accuracy that is neither HIGH nor
 * UNKNOWN. CompassState builds code 4 into a derived state, so the reads are tracked and the
 * result updates when accuracy changes.
 */
package app.compass;

import app.flow2.AngleUtils;

import kotlin.jvm.functions.Function0;

public final class CompassPredicates implements Function0 {

    public final int which;

    public final CompassState state;

    public CompassPredicates(CompassState compassState, int i) {
        this.which = i;
        this.state = compassState;
    }

    @Override // f9.Function0
    public final Object invoke() {
        CompassState compassState = this.state;
        switch (this.which) {
            case 0:
                // Rotation is negated before wrapping; a null result from the helper falls back to
                // 0.
                Float wrapAngle = AngleUtils.wrapAngle(-((Number) compassState.rotation.getValue()).floatValue());
                return Float.valueOf(wrapAngle != null ? wrapAngle.floatValue() : 0.0f);
            case 1:
                return Boolean.valueOf(((AccuracyLevel) compassState.accuracy.getValue()) == AccuracyLevel.HIGH);
            case 2:
                float floatValue = ((Number) compassState.bearing.getValue()).floatValue();
                // NaN, the starting value in CompassState, and both infinities count as no usable
                // bearing.
                return Boolean.valueOf((Float.isInfinite(floatValue) || Float.isNaN(floatValue)) ? false : true);
            case 3:
                float declinationValue = ((Number) compassState.declination.getValue()).floatValue();
                return Boolean.valueOf((Float.isInfinite(declinationValue) || Float.isNaN(declinationValue)) ? false : true);
            default:
                AccuracyLevel accuracyLevel = (AccuracyLevel) compassState.accuracy.getValue();
                AccuracyLevel highLevel = AccuracyLevel.HIGH;
                // Only MEDIUM, LOW and UNRELIABLE give true; HIGH and the starting UNKNOWN give
                // false.
                return Boolean.valueOf(((accuracyLevel == highLevel || ((AccuracyLevel) compassState.accuracy.getValue()) == AccuracyLevel.UNKNOWN) ? 1 : 0) == 0);
        }
    }
}
