/*
 * Records a location fix on a ReferencePressureManager each time an altitude value arrives. invoke
 * builds a fresh handler bound to the same manager and location. invokeSuspend then writes that
 * location and the current wall-clock time into the manager's fields and returns Unit without
 * suspending.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import android.location.Location;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AltitudeUpdateHandler extends SuspendLambda implements Function2 {
    public final ReferencePressureManager manager;
    public final Location location;

    public AltitudeUpdateHandler(ReferencePressureManager manager, Location location, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.location = location;
    }

    @Override
    public final Continuation create(Object altitude, Continuation continuation) {
        return new AltitudeUpdateHandler(manager, location, continuation);
    }

    @Override
    public final Object invoke(Object altitude, Object continuation) {
        // The cast throws ClassCastException for a non-numeric argument; the float itself is
        // dropped, because create ignores it.
        float floatValue = ((Number) altitude).floatValue();
        Continuation completion = (Continuation) continuation;
        return ((AltitudeUpdateHandler) create(floatValue, completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineStatus =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(result);

        ReferencePressureManager manager = this.manager;
        // Location and time are written one after the other.
        manager.lastLocation = location;
        // The time comes from System.currentTimeMillis, so any age computed from it is in
        // wall-clock milliseconds and can jump when the device clock is changed.
        manager.lastLocationTime = System.currentTimeMillis();

        return Unit.INSTANCE;
    }
}
