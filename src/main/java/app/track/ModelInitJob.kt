package app.track

import app.data.db.TransformingFlow
import app.purchase.DerivedFlow
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.track.TrackChartsFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

/**
 * Hides the chart, then combines the drag state with the track layer state and hands each latest
 * pair to [latLngChangeHandler], which keeps the previously seen position in a shared reference.
 */
suspend fun modelInitJob(track: TrackChartsFragment) {
    // Shared by every handler call so each one sees the position from the previous emission; it
    // starts out null.
    val clat = Ref.ObjectRef<LatLng>()
    val model = track.getMapLayerViewModel()
    // The chart is hidden before any pair is collected.
    model.chartVisible.value = false
    val model1 = track.getMapLayerViewModel()
    val layerState = track.getMapLayerViewModel().trackLayerState.value as StateFlow<Any?>
    val mapped = TransformingFlow(layerState, 6)
    val combined = DerivedFlow(model1.dragState, mapped, LambdaCallback(3, null), 1)
    // A newer pair cancels a handler call still running; this suspends for as long as the combined
    // flow runs.
    combined.collectLatest { value ->
        latLngChangeHandler(clat, track, value)
    }
}
