/*
 * Flow collector that writes each emitted value into one part of a CompassState, chosen by its
 * `which` code. Code 0 takes a triple and sets azimuth, declination and rotation together. Codes 1
 * to 4 set tilt, lock, bearing and accuracy, and any other code sets the active flag. It never
 * suspends, so the upstream flow moves on as soon as the state is written.
 */
package app.compass;

import kotlin.Triple;

import kotlin.Unit;

import app.map6.FloatValue;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ranges.RangesKt;

import kotlin.coroutines.Continuation;

public final class CompassUpdater implements FlowCollector {

    public final int which;

    public final CompassState state;

    public CompassUpdater(CompassState compassState, int i) {
        this.which = i;
        this.state = compassState;
    }

    @Override // u9.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CompassState compassState = this.state;
        switch (this.which) {
            case 0:
                // The triple must hold a Number, a FloatValue and a Number in that order; any
                // other shape throws ClassCastException before any of the three fields changes.
                Triple triple = (Triple) obj;
                float floatValue = ((Number) triple.first).floatValue();
                FloatValue fieldValue = (FloatValue) triple.second;
                float thirdValue = ((Number) triple.third).floatValue();
                compassState.azimuth.f(floatValue);
                compassState.declination.f(fieldValue.value);
                compassState.rotation.f(thirdValue);
                break;
            case 1:
                // Caps tilt at 75: an emission of 80 is stored as 75, while 30 or a negative value
                // passes through unchanged.
                compassState.tilt.f(RangesKt.coerceAtMost(((Number) obj).floatValue(), 75.0f));
                break;
            case 2:
                Boolean bool = (Boolean) obj;
                // Unboxing throws on a null emission before the state is written; code 5 below
                // does the same.
                bool.booleanValue();
                compassState.isLocked.setValue(bool);
                break;
            case 3:
                compassState.bearing.f(((Number) obj).floatValue());
                break;
            case 4:
                AccuracyLevel accuracyLevel = (AccuracyLevel) obj;
                compassState.accuracy.setValue(accuracyLevel);
                break;
            default:
                Boolean activeFlag = (Boolean) obj;
                activeFlag.booleanValue();
                compassState.isActive.setValue(activeFlag);
                break;
        }
        // Returns Unit directly, so emit never suspends.
        return unit;
    }
}
