package app.map5

import com.google.android.gms.maps.model.LatLng

/** Emits [value] to the marker flow. */
internal suspend fun EmitMarkerCoroutine(value: LatLng) {
    // Suspending call, so the caller may wait here until the value is accepted.
    mapViewModel.markerFlow.emit(value)
}
