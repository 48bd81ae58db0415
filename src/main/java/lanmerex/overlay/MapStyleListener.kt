package lanmerex.overlay

/** Told when the user starts or stops touching the map, and when the map style turns dark or light. */
interface MapStyleListener {
    fun onTouchingChanged(touching: Boolean) {}
    fun onTouching(touching: Boolean) = onTouchingChanged(touching)
    fun onMapStyleChanged(isDarkMode: Boolean) {}
}
