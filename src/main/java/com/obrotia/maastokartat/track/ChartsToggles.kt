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

/** Moves the map to [latLng] (the chart's chosen position), at once when it is near [previousLatLng], else animated. */
suspend fun TrackChartsFragment.Companion.moveCameraIfFar(fragment: TrackChartsFragment, latLng: com.google.android.gms.maps.model.LatLng?, previousLatLng: com.google.android.gms.maps.model.LatLng?) {
    if (latLng != null) fragment.moveCameraTo(latLng, previousLatLng)
}
