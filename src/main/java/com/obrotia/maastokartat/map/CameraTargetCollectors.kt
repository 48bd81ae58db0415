package com.obrotia.maastokartat.map

import android.location.Location
import camera.BearingState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

/** Sends the location as the camera's target unless following is paused. */
class CameraLocationTargetCollector : suspend (FlowCollector<LatLng>, Location?, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LatLng>, location: Location?, paused: Boolean) {
        if (!paused && location != null) collector.emit(LatLng(location.latitude, location.longitude))
    }
}

/** Sends the heading as the camera's bearing unless following is paused or there is no heading. */
class CameraBearingTargetCollector : suspend (FlowCollector<BearingState>, BearingState, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BearingState>, heading: BearingState, paused: Boolean) {
        if (!paused && !heading.bearing.isNaN()) collector.emit(heading)
    }
}
