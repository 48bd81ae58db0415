/*
 * Forwards each DataSetStates emission to the fragment's chart and labels, so only enabled series
 * show their own color. Disabled series switch to the neutral colors resolved in onViewCreated.
 */
package com.obrotia.maastokartat.track

import kotlinx.coroutines.flow.FlowCollector

class TrackChartsStateCollector(private val fragment: TrackChartsFragment) : FlowCollector<TrackChartsViewModel.DataSetStates> {

    override suspend fun emit(value: TrackChartsViewModel.DataSetStates) {

        fragment.run {
            // Data sets may still be null before the chart is populated; the ?. skips them, while
            // the label views must already be bound.
            speedDataSet?.color = if (value.speedEnabled) speedColor else inactiveColor
            speedView.setTextColor(if (value.speedEnabled) speedColor else inactiveTextColor)
            speedUnitView.setTextColor(if (value.speedEnabled) speedColor else inactiveTextColor)
            altitudeDataSet?.color = if (value.altitudeEnabled) altitudeColor else inactiveColor
            // Only altitude has an area fill, and the fill is shown only while altitude is
            // enabled.
            altitudeDataSet?.setDrawFilled(value.altitudeEnabled)
            altitudeView.setTextColor(if (value.altitudeEnabled) altitudeColor else inactiveTextColor)
            altitudeUnitView.setTextColor(if (value.altitudeEnabled) altitudeColor else inactiveTextColor)
            heartRateDataSet?.color = if (value.heartRateEnabled) heartRateColor else inactiveColor
            heartRateView.setTextColor(if (value.heartRateEnabled) heartRateColor else inactiveTextColor)
            heartRateUnitView.setTextColor(if (value.heartRateEnabled) heartRateColor else inactiveTextColor)
            // Forces a redraw so the color changes appear without new data.
            chart.invalidate()
        }
    }
}
