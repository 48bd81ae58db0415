package app.map5

import android.location.Location
import app.flow2.AngleUtils
import app.flow2.toLatLng
import kotlinx.coroutines.yield

/** Stores the auto-center flag and, when both flags are set, moves the camera to the current location. */
internal suspend fun MyLocationCoroutine(enabled: Boolean, animated: Boolean) {
    mapViewModel.autoCenterEnabled.value = enabled
    yield()
    // Null, and so no camera move, when either flag is false or no location is available yet.
    val latLng = if (enabled && animated) (mapViewModel.scope.value as Location?)?.toLatLng()?.let { AngleUtils.normalizeLatLng(it) } else null
    if (latLng != null) moveCameraIfNeeded(latLng, MapTarget.MAP_TARGET, 1000)
}
