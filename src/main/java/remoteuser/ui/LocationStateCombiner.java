package remoteuser.ui;

import K.c2_2;

import S8.P_2;

import app.destination.DestinationTracker;
import app.positions.RemoteUser;
import app.track.TrackRecorderState;
import com.google.android.gms.maps.model.LatLng;
import com.obrotia.maastokartat.location.LocationTrackingService;

import java.io.Serializable;

import util.AnnotationUtils;

public final class LocationStateCombiner extends Y8.i_2 implements f9.h_2 {
    public RemoteUser remoteUser;
    public TrackRecorderState trackRecorderState;
    public boolean isTracking;
    public boolean hasPermission;
    public final RemoteUserDetailViewModel viewModel;

    public LocationStateCombiner(RemoteUserDetailViewModel remoteUserDetailViewModel, W8.e_2 continuation) {
        super(5, continuation);
        viewModel = remoteUserDetailViewModel;
    }

    @Override
    public final Object b(Object user, Object recorderState, Object tracking, Object permission, Serializable continuation) {
        LocationStateCombiner combiner = new LocationStateCombiner(viewModel, (W8.e_2) continuation);
        combiner.remoteUser = (RemoteUser) user;
        combiner.trackRecorderState = (TrackRecorderState) recorderState;
        combiner.isTracking = (Boolean) tracking;
        combiner.hasPermission = (Boolean) permission;
        return combiner.invokeSuspend(P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 coroutineSingletons = X8.a_2.COROUTINE_SUSPENDED;
        c2_2.U(obj);

        RemoteUser remoteUser = this.remoteUser;
        TrackRecorderState trackRecorderState = this.trackRecorderState;

        boolean isTracking = this.isTracking;
        boolean hasPermission = this.hasPermission;
        LatLng latLng;
        boolean hasLocation = remoteUser != null && (latLng = remoteUser.getLatLng()) != null && AnnotationUtils.isValidLocation(latLng) && remoteUser.enabled && hasPermission;
        boolean hasData = trackRecorderState != null ? trackRecorderState.hasData : false;
        boolean canSetAsDestination = false;

        if (hasLocation) {
            DestinationTracker destinationTracker = this.viewModel.destinationTracker;
            destinationTracker.getClass();
            LocationTrackingService.Companion.getClass();
            if (LocationTrackingService.Companion.isRunning(destinationTracker.context)) {
                canSetAsDestination = true;
            }
        }
        return new RemoteUserDetailUiData(remoteUser, hasData, isTracking, hasLocation, canSetAsDestination);
    }
}
