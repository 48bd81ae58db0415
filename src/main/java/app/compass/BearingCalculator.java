/*
 * Three-argument suspend lambda that turns a pair of locations into a bearing in degrees. Each
 * invoke copies the lambda, binds the two locations to the copy's fields and runs its body at
 * once; the body never suspends. It returns a boxed Float: NaN when either location is null,
 * otherwise the result of Location.bearingTo.
 */
package app.compass;

import app.flow2.MapUtilsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import android.location.Location;

import kotlin.jvm.functions.Function3;

public final class BearingCalculator extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3 {

    public Location origin;
    public Location destination;
    public final CompassState2 source;

    public BearingCalculator(CompassState2 compassState2, Continuation continuation) {
        super(3, continuation);
        this.source = compassState2;
    }

    @Override // f9.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Location location = (Location) obj;
        Location otherLocation = (Location) obj2;
        Continuation continuation = (Continuation) obj3;
        // A new instance per call keeps each pair of locations on its own object, so overlapping
        // calls do not overwrite each other's fields.
        BearingCalculator calculator = new BearingCalculator(this.source, continuation);
        calculator.origin = location;
        calculator.destination = otherLocation;
        return calculator.invokeSuspend(Unit.INSTANCE);
    }

    @Override // Y8.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        Location location = this.origin;
        Location otherLocation = this.destination;
        this.source.getClass();
        // Location.bearingTo gives degrees east of true north in the range -180 to 180; a null on
        // either side yields NaN instead.
        return Float.valueOf((otherLocation == null || location == null) ? Float.NaN : location.bearingTo(otherLocation));
    }
}
