package lanmerex.overlay

/** Told when the 3D (tilted) mode of the map changes, and when the user interacts with the camera. */
interface CameraListener {
    fun onModeChanged(enabled: Boolean, animated: Boolean) {}
    fun onInteractionChanged(userApi: Boolean, isCameraMoving: Boolean) {}
}
