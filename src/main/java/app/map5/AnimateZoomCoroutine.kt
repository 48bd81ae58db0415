package app.map5

import app.flow2.AngleUtils
import kotlinx.coroutines.yield

/** Stores the zoom flag and, when [animated], moves the camera to the matching zoom level. */
internal suspend fun AnimateZoomCoroutine(enabled: Boolean, animated: Boolean) {
    mapViewModel.zoomEnabled.value = enabled
    // Suspends once so other coroutines can run after the flag change, before the zoom level is
    // read.
    yield()
    val level = if (enabled) mapViewModel.zoomHolder.value.let { (value, _) -> AngleUtils.toZoomLevel(value) } else null
    if (animated && level != null) {
        val update = ConfigUtils.zoomTo(level)
        moveCameraInternal(update, MapTarget.MAP_TARGET, true)
    }
}
