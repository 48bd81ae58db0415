package app.track

import app.common.UnitFormatter
import com.obrotia.maastokartat.track.TrackChartsFragment
import com.obrotia.maastokartat.track.durationView
import com.obrotia.maastokartat.track.showLocationMarker
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

/**
 * Shows the highlighted chart point: its time, distance, speed, altitude and heart rate in the sheet, and the
 * location marker at it while the camera isn't centred on it.
 * Split from the R8-merged chart collector of this package (ChartCollector.kt, its kind 2).
 */
internal class ChartPointCollector(
    private val owner: TrackChartsFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val point = value as ChartPoint
        if (owner.mapLayerViewModel.tileLoadState.value.value != CameraMode.CENTERED) {
            if (owner.locationMarker != null) {
                owner.locationMarker!!.setPosition(point.position)
            } else {
                owner.showLocationMarker(point.position)
            }
        }
        owner.durationView?.text = UnitFormatter.formatElapsed(point.timestamp)
        owner.distanceView.text = String.format(Locale.US, "%.2f", (point.distance / 1000))
        owner.speedView.text = UnitFormatter.formatSpeed(point.speed, 1, false)
        owner.altitudeView.text = if (point.altitude == 0f || point.altitude.isNaN()) "---" else String.format(Locale.US, "%.0f", point.altitude)
        owner.heartRateView.text = UnitFormatter.formatPositiveInt(point.heartRate)
    }
}
