package app.maps.listener

/** Told when the camera has stopped moving. */
fun interface CameraIdleListener {
    fun onCameraIdle()
}
