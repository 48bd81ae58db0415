/*
 * Applies values from several flows to the charts fragment, and the constructor's kind decides how
 * each emitted value is cast and used. Kind 0 builds the speed, altitude and heart-rate data sets,
 * puts the non-empty ones on the chart, marks segment starts and wires the header views to switch
 * charts. Kind 1 sets the toolbar title. Kind 2 moves the map position and marker and fills the
 * readouts for one chart point. Any other kind switches marker visibility for a camera mode. All
 * state is read from and written to the owner fragment.
 */
package app.track

import androidx.core.content.ContextCompat
import app.common.UnitFormatter
import app.flow2.AngleUtils
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackChartsFragment
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

internal class ChartCollector(
    private val owner: TrackChartsFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts the value to the type its kind expects, so a value of any other type
     * throws a ClassCastException at the cast.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as ChartData2
                // The data sets are rebuilt only while the fragment has a context; without one,
                // the chart gets whatever lineData the owner already holds.
                owner.context?.let { context ->
                    owner.speedDataSet = LineDataSet(data.speedEntries, owner.getString(R.string.track_chart_speed)).apply {
                        color = owner.speedColor
                        setDrawCircles(false)
                        setDrawHorizontalHighlightIndicator(false)
                        highlightLineWidth = 2f
                        lineWidth = 1f
                        axisDependency = YAxis.AxisDependency.LEFT
                    }
                    owner.altitudeDataSet = LineDataSet(data.altitudeEntries, owner.getString(R.string.track_chart_altitude)).apply {
                        color = owner.altitudeColor
                        setDrawCircles(false)
                        setDrawHorizontalHighlightIndicator(false)
                        // Only the speed set keeps highlighting enabled, so selections and the
                        // highlight set below come from the speed line.
                        isHighlightEnabled = false
                        highlightLineWidth = 2f
                        lineWidth = 1f
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setDrawFilled(true)
                        fillColor = ContextCompat.getColor(context, 2131099727)
                    }
                    owner.heartRateDataSet = LineDataSet(data.heartRateEntries, owner.getString(R.string.track_chart_heartrate)).apply {
                        color = owner.heartRateColor
                        setDrawCircles(false)
                        setDrawHorizontalHighlightIndicator(false)
                        isHighlightEnabled = false
                        highlightLineWidth = 2f
                        lineWidth = 1f
                        axisDependency = YAxis.AxisDependency.RIGHT
                    }
                    // This order fixes each set's index in LineData, but empty sets are filtered
                    // out first, so indices shift: with no altitude entries, speed moves from
                    // index 1 to 0.
                    val sets = listOf(owner.altitudeDataSet, owner.speedDataSet, owner.heartRateDataSet)
                    owner.lineData = LineData(sets.filter { it.entryCount > 0 })
                }
                owner.chart.data = owner.lineData
                owner.lineData?.setDrawValues(false)
                owner.chart.xAxis.apply {
                    setDrawLabels(false)
                    setDrawGridLines(false)
                }
                val segments = owner.mapLayerViewModel.trackData2.value?.points
                if (segments != null) {
                    // Mark where each segment after the first one starts
                    for (i in 1 until segments.size) {
                        // getOrNull and firstOrNull make a segment with no points add no limit
                        // line instead of throwing.
                        val firstPoint = segments.getOrNull(i)?.points?.firstOrNull()
                        if (firstPoint != null) {
                            owner.chart.xAxis.addLimitLine(LimitLine(firstPoint.speed / 10))
                        }
                    }
                }
                val leftAxis = owner.chart.axisLeft
                val rightAxis = owner.chart.axisRight

                leftAxis.setDrawLabels(false)
                rightAxis.setDrawLabels(false)
                leftAxis.setDrawGridLines(false)
                rightAxis.setDrawGridLines(false)
                // Both axes and the legend share this one resolved text color.
                leftAxis.textColor = ContextCompat.getColor(owner.chart.context, 2131100526)
                rightAxis.textColor = leftAxis.textColor
                owner.chart.legend.textColor = leftAxis.textColor

                // Highlights the current track summary value on data set index 1, which is the
                // speed set only while the altitude set is non-empty.
                owner.chart.highlightValue(owner.mapLayerViewModel.trackSummaries.value.value.toFloat(), 1)
                owner.chart.setOnChartValueSelectedListener(owner)

                // Listeners are set again on every emission and replace the earlier ones, so
                // repeated chart data does not stack handlers.
                owner.speedView.setOnClickListener { owner.showSpeedChart() }
                owner.speedUnitView.setOnClickListener { owner.showSpeedChart() }

                owner.altitudeView.setOnClickListener { owner.showAltitudeChart() }
                owner.altitudeUnitView.setOnClickListener { owner.showAltitudeChart() }

                owner.heartRateView.setOnClickListener { owner.showHeartRateChart() }
                owner.heartRateUnitView.setOnClickListener { owner.showHeartRateChart() }
            }
            1 -> {
                val trackInfo = value as TrackInfo?
                trackInfo?.name?.let { owner.toolbar.title = it }
            }
            2 -> {
                val point = value as ChartPoint
                // The listener gets the normalized position, while the marker below is given the
                // raw point position.
                owner.mapLayerListener.onPosition(AngleUtils.normalizeLatLng(point.position))
                // While following is on, the marker is left alone; otherwise it is moved, or
                // created on the first point.
                if (!owner.mapLayerViewModel.followEnabled.value) {
                    if (owner.locationMarker != null) {
                        owner.locationMarker!!.position = point.position
                    } else {
                        owner.showLocationMarker(point.position)
                    }
                }
                owner.durationView.text = UnitFormatter.formatElapsed(point.timestamp)
                // Distance is divided by 1000 and shown with two decimals, and Locale.US keeps the
                // decimal point as a dot: 1500 becomes "1.50".
                owner.distanceView.text = String.format(Locale.US, "%.2f", (point.distance / 1000))
                owner.speedView.text = UnitFormatter.formatSpeed(point.speed, 1, false)
                // Zero and NaN altitudes both show "---"; other values are rounded to whole
                // numbers, so 123.6 shows "124".
                owner.altitudeView.text = if (point.altitude == 0f || point.altitude.isNaN()) "---" else String.format(Locale.US, "%.0f", point.altitude)
                owner.heartRateView.text = UnitFormatter.formatPositiveInt(point.heartRate)
            }
            else -> {
                // In each mode at most one of the center marker, the map markers and the location
                // marker stays visible.
                val mode = value as CameraMode
                when (mode) {
                    CameraMode.NONE -> {
                        owner.setCenterMarkerVisible(false)
                        owner.map?.setMarkersVisible(false)
                        owner.locationMarker?.isVisible = false
                    }
                    CameraMode.CENTERED -> {
                        owner.setCenterMarkerVisible(true)
                        owner.map?.setMarkersVisible(false)
                        owner.locationMarker?.isVisible = false
                    }
                    CameraMode.SYSTEM -> {
                        owner.map?.setMarkersVisible(true)
                        owner.setCenterMarkerVisible(false)
                        owner.locationMarker?.isVisible = false
                    }
                    CameraMode.CUSTOM -> {
                        if (owner.locationMarker != null) {
                            owner.locationMarker!!.isVisible = true
                        } else {
                            // With no marker yet, CUSTOM creates one at the track layer's
                            // position; if that position is null, no marker appears.
                            owner.mapLayerViewModel.trackLayerState.value.value?.position?.let {
                                owner.showLocationMarker(it)
                            }
                        }
                        owner.setCenterMarkerVisible(false)
                        owner.map?.setMarkersVisible(false)
                    }
                }
            }
        }
    }
}
