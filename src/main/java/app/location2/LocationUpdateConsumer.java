/*
 * Publishes each location it receives into the static LocationTrackingService.locationUpdates
 * state flow. invoke builds a fresh consumer that holds the location, and invokeSuspend sets the
 * value and returns Unit without suspending.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import android.location.Location;

import com.obrotia.maastokartat.location.LocationTrackingService;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LocationUpdateConsumer extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public Object location;

    @Override
    public final Continuation create(Object location,
            Continuation continuation) {
        LocationUpdateConsumer consumer =
                new LocationUpdateConsumer(2, continuation);
        consumer.location = location;
        return consumer;
    }

    @Override
    public final Object invoke(Object location, Object continuation) {
        // The casts throw ClassCastException when the arguments are not a Location and a
        // Continuation.
        return ((LocationUpdateConsumer) create((Location) location, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineStatus =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(result);

        Location location = (Location) this.location;
        // The new location overwrites the previous one; a value equal to the current one does not
        // notify collectors, since a state flow skips equal values.
        LocationTrackingService.locationUpdates.setValue(location);

        return Unit.INSTANCE;
    }

    public LocationUpdateConsumer(int arity, Continuation completion) {
        super(arity, completion);
    }
}
