package app.track

import androidx.core.content.ContextCompat
import app.trackdata.TrackData
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackChartsFragment
import com.obrotia.maastokartat.track.showAltitudeChart
import com.obrotia.maastokartat.track.showHeartRateChart
import com.obrotia.maastokartat.track.showSpeedChart
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fills the charts screen's chart from the track's chart data ([ChartData2]: speed, altitude and heart rate entries),
 * marks where each later segment starts and highlights the chosen position.
 * Split from the R8-merged chart collector of this package (ChartCollector.kt, its kind 0).
 */
internal class ChartDataCollector(
    private val owner: TrackChartsFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as ChartData2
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
            val sets = listOf(owner.altitudeDataSet, owner.speedDataSet, owner.heartRateDataSet)
            owner.lineData = LineData(sets.filterNotNull().filter { it.entryCount > 0 })
        }
        owner.chart.data = owner.lineData
        owner.lineData?.setDrawValues(false)
        owner.chart.xAxis.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
        }
        val segments = (owner.mapLayerViewModel.trackData.value as TrackData?)?.segments
        if (segments != null) {
            // Mark where each segment after the first one starts
            for (i in 1 until segments.size) {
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
        leftAxis.textColor = ContextCompat.getColor(owner.chart.context, 2131100526)
        rightAxis.textColor = leftAxis.textColor
        owner.chart.legend.textColor = leftAxis.textColor

        owner.chart.highlightValue(owner.mapLayerViewModel.lineState.value.value.toFloat(), 1)
        owner.chart.setOnChartValueSelectedListener(owner)

        owner.speedView.setOnClickListener { owner.showSpeedChart() }
        owner.speedUnitView.setOnClickListener { owner.showSpeedChart() }

        owner.altitudeView.setOnClickListener { owner.showAltitudeChart() }
        owner.altitudeUnitView.setOnClickListener { owner.showAltitudeChart() }

        owner.heartRateView.setOnClickListener { owner.showHeartRateChart() }
        owner.heartRateUnitView.setOnClickListener { owner.showHeartRateChart() }
    }
}
