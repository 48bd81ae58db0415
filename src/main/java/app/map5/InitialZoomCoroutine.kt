package app.map5

/** Refreshes follow mode when the zoom flag is set, otherwise resets the camera zoom. */
internal suspend fun InitialZoomCoroutine() {
    // A set flag refreshes follow mode; otherwise the zoom is reset to level 0.
    if (mapViewModel.zoomEnabled.value as Boolean) {
        updateFollowLocation(enabled = false, force = true)
    } else {
        val update = ConfigUtils.zoomTo(0f)
        moveCameraInternal(update, MapTarget.MAP_TARGET, true)
    }
}
