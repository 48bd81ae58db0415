package app.maps.listener

/** Told on each camera move. */
fun interface CameraStartListener {
    fun onCameraMove()
}
