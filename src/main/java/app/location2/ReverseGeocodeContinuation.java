/*
 * Looks up one street address for a location on behalf of LocationDetailsFragment. invoke creates
 * a fresh coroutine bound to the same fragment and location, and invokeSuspend asks the platform
 * Geocoder for at most one result. The first Address is returned, or null when nothing matches or
 * an IOException was logged. The lookup blocks inside the coroutine body, so the dispatcher it is
 * launched on decides which thread waits.
 */
package app.location2;

import app.flow2.MapUtilsKt;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.obrotia.maastokartat.location.LocationDetailsFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.Log2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReverseGeocodeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocationDetailsFragment fragment;
    public final Location location;

    public ReverseGeocodeContinuation(Continuation continuation, Location location,
            LocationDetailsFragment fragment) {
        super(2, continuation);
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; only the fragment and location are carried over.
        return new ReverseGeocodeContinuation(continuation, location, fragment);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReverseGeocodeContinuation) create((CoroutineScope) scope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Location location = this.location;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(result);

        // requireContext throws IllegalStateException if the fragment is not attached, and the
        // default locale sets the language of the result.
        Geocoder geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
        Address address = null;
        try {
            // maxResults of 1 limits the lookup to the best match.
            List addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
            // The null check covers a null list and firstOrNull covers an empty one, so both yield
            // a null address.
            if (addresses != null) {
                address = (Address) CollectionsKt.firstOrNull(addresses);
            }
        } catch (IOException ex) {
            Log2.tree.error(ex, "Geocoding failed");
        }

        // A null result means either no match or a failed lookup, and callers cannot tell these
        // apart.
        return address;
    }
}
