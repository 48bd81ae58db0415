package com.obrotia.maastokartat.track

// The charts screen's value labels switch their chart on and off (the data set states the chart's colours follow).

fun TrackChartsFragment.showSpeedChart() = mapLayerViewModel.toggleSpeedEnabled()

fun TrackChartsFragment.showAltitudeChart() {
    val states = mapLayerViewModel.dataSetStates.value
    mapLayerViewModel.savedStateHandle["data_set_states"] = states.copy(altitudeEnabled = !states.altitudeEnabled)
}

fun TrackChartsFragment.showHeartRateChart() {
    val states = mapLayerViewModel.dataSetStates.value
    mapLayerViewModel.savedStateHandle["data_set_states"] = states.copy(heartRateEnabled = !states.heartRateEnabled)
}
