package app.maps.listener

/** Told when the camera starts to move, with the reason (1 a gesture, 3 the app). */
fun interface CameraMoveListener {
    fun onCameraMoveStarted(reason: Int)
}
