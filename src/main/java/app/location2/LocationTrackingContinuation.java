/*
 * Runs once for each location value it is given, as a two-argument suspend function built fresh on
 * each call, and treats a null value as the cue to restart location updates on the tracking
 * service. A non-null value changes nothing, and the body finishes without suspending and returns
 * Unit.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import android.location.Location;

import com.obrotia.maastokartat.location.LocationTrackingService;

public final class LocationTrackingContinuation extends lambdas.SuspendLambda implements functions.Function2 {
    /**
     * Set by create from the first argument, then read as a Location by invokeSuspend.
     */
    public Object location;
    public final LocationTrackingService service;

    public LocationTrackingContinuation(LocationTrackingService service, coroutine.Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final coroutine.Continuation create(Object obj, coroutine.Continuation continuation) {
        LocationTrackingContinuation locationTracking = new LocationTrackingContinuation(this.service, continuation);
        locationTracking.location = obj;
        return locationTracking;
    }

    @Override
    public final Object invoke(Object location, Object continuation) {
        // Every call goes through create, so each invocation gets its own instance holding that
        // call's location while sharing the same service.
        return ((LocationTrackingContinuation) create((Location) location, (coroutine.Continuation) continuation)).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        suspension.CoroutineSingletons coroutineSingletons = suspension.CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        // A missing location while tracking is active restarts the location updates.
        if (((Location) this.location) == null) {
            LocationTrackingService service = this.service;
            // All four checks must pass, so a service that is disabled, stopped or paused, or that
            // canRestart rejects, is left alone.
            if (service.trackingEnabled && service.isRunning() && !service.paused) {
                if (LocationTrackingService.Checks.canRestart(service)) {
                    service.restartLocationUpdates();
                }
            }
        }
        return core.Unit.INSTANCE;
    }
}
