/*
 * Turns a sea-level reference pressure and a measured pressure into an altitude, as a suspend
 * lambda of two numeric arguments. invoke copies both numbers into a fresh instance, and that
 * instance's invokeSuspend returns the result of SensorManager.getAltitude as a boxed Float
 * without ever suspending.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import android.hardware.SensorManager;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AltitudeCalculator extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public float seaLevelPressure;
    public float pressure;

    @Override
    public final Object invoke(Object seaLevelPressure, Object pressure, Object continuation) {
        float seaLevelValue = ((Number) seaLevelPressure).floatValue();
        float pressureValue = ((Number) pressure).floatValue();
        Continuation completion = (Continuation) continuation;
        // A new instance per call keeps the two fields apart between concurrent invocations; arity
        // 3 counts the two pressures plus the continuation.
        AltitudeCalculator calculator = new AltitudeCalculator(3, completion);
        calculator.seaLevelPressure = seaLevelValue;
        calculator.pressure = pressureValue;
        return calculator.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object args) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(args);
        // Both pressures are in hectopascals, and the result is in metres: equal pressures give 0,
        // while 1013.25 against 900 gives about 989 m.
        float altitude = SensorManager.getAltitude(seaLevelPressure, pressure);
        return Float.valueOf(altitude);
    }

    public AltitudeCalculator(int arity, Continuation completion) {
        super(arity, completion);
    }
}
