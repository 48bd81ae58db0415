/*
 * Suspend lambda of five arguments that turns a remote user, a track recorder state and two
 * booleans into a RemoteUserDetailUiData. invoke copies the values into a fresh instance bound to
 * the given continuation and runs invokeSuspend at once. invokeSuspend computes every flag from
 * those fields and the view model's destination tracker without suspending, so the result object
 * is returned directly.
 */
package remoteuser.ui;

import kotlin.ResultKt;

import kotlin.Unit;

import app.destination.DestinationTracker;
import app.positions.RemoteUser;
import app.track.TrackRecorderState;
import com.google.android.gms.maps.model.LatLng;
import com.obrotia.maastokartat.location.LocationTrackingService;

import java.io.Serializable;

import util.AnnotationUtils;

public final class LocationStateCombiner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public RemoteUser remoteUser;
    public TrackRecorderState trackRecorderState;
    public boolean isTracking;
    public boolean hasPermission;
    public final RemoteUserDetailViewModel viewModel;

    public LocationStateCombiner(RemoteUserDetailViewModel remoteUserDetailViewModel, kotlin.coroutines.Continuation continuation) {
        super(5, continuation);
        viewModel = remoteUserDetailViewModel;
    }

    @Override
    public final Object invoke(Object user, Object recorderState, Object tracking, Object permission, Object continuation) {
        // A new instance per call keeps concurrent invocations apart; the Boolean casts unbox, so
        // a null flag throws NullPointerException.
        LocationStateCombiner combiner = new LocationStateCombiner(viewModel, (kotlin.coroutines.Continuation) continuation);
        combiner.remoteUser = (RemoteUser) user;
        combiner.trackRecorderState = (TrackRecorderState) recorderState;
        combiner.isTracking = (Boolean) tracking;
        combiner.hasPermission = (Boolean) permission;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure; invoke always passes Unit, so calls through invoke
        // pass this check.
        ResultKt.throwOnFailure(obj);

        RemoteUser remoteUser = this.remoteUser;
        TrackRecorderState trackRecorderState = this.trackRecorderState;

        boolean isTracking = this.isTracking;
        boolean hasPermission = this.hasPermission;
        LatLng latLng;
        // Evaluated left to right, so getLatLng runs only for a non-null user; for example a
        // valid, enabled user with hasPermission false gives false.
        boolean hasLocation = remoteUser != null && (latLng = remoteUser.getLatLng()) != null && AnnotationUtils.isValidLocation(latLng) && remoteUser.enabled && hasPermission;
        // A null recorder state counts as having no data.
        boolean hasData = trackRecorderState != null ? trackRecorderState.hasData : false;
        boolean canSetAsDestination = false;

        // canSetAsDestination needs hasLocation and LocationTrackingService reporting running for
        // the tracker's context; a valid location while the service is stopped leaves it false.
        if (hasLocation) {
            DestinationTracker destinationTracker = this.viewModel.destinationTracker;
            destinationTracker.getClass();
            LocationTrackingService.Companion.getClass();
            if (LocationTrackingService.Companion.isRunning(destinationTracker.context)) {
                canSetAsDestination = true;
            }
        }
        // Built and returned in the same call, never COROUTINE_SUSPENDED, because nothing here
        // suspends.
        return new RemoteUserDetailUiData(remoteUser, hasData, isTracking, hasLocation, canSetAsDestination);
    }
}
