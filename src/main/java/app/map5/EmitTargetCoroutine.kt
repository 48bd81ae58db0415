package app.map5

import com.google.android.gms.maps.model.LatLng

/** Emits [value] to the current target flow. */
internal suspend fun EmitTargetCoroutine(value: LatLng) {
    // Suspending emit, so the caller can be held here until the value is taken.
    mapViewModel.currentFlow.emit(value)
}
