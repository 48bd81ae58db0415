package app.track

import lanmerex.overlay.DelegatingMap
import app.mapcontrol.TrackMapViewModel
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Draws the track being recorded on the map while recording, and takes it off when recording stops.
 * Split from the R8-merged flow collector of this package (its kind 20).
 */
class RecordedTrackCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val isPlaying = value as Boolean
        val viewModel = delegate as TrackMapViewModel
        val currentEvent = if (isPlaying) viewModel.trackRecorder.locationSource else null
        val currentState = viewModel.mapLayerState

        if (currentState != null &&
            currentState.pointCount == viewModel.settings.recordedTrackColor &&
            viewModel.mapLayerState?.track == currentEvent
        ) {
            return@emit
        }

        viewModel.mapLayerState?.dispose()
        viewModel.mapLayerState = null

        val owner = viewModel.lifecycleOwner
        if (currentEvent != null && owner != null) {
            val mapContext = state as DelegatingMap
            val displayContext = mapContext.context
            val pointCount = viewModel.settings.recordedTrackColor
            val zIndex = displayContext.resources.getDimension(R.dimen.marker_z_index)
            val borderSize = displayContext.resources.getDimension(R.dimen.track_polyline_border_width)

            viewModel.mapLayerState = TrackSession(
                track = currentEvent,
                casingPolylineColor = pointCount,
                casingPolylineZIndex = zIndex,
                polylineZIndex = borderSize,
                baseZIndex = 330f,
                map = mapContext,
                context = displayContext,
                lifecycleOwner = owner,
                filterEnabled = false,
                strokeStyle = viewModel.simplifyTrackDataUseCase::invoke,
                scaleStyles = viewModel.createDistanceMarkerBitmapUseCase,
                clusteringEnabled = false,
                listener = null
            )
        }
    }
}
