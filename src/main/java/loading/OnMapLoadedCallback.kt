package loading

/** Told once the map has loaded its style and first tiles. */
fun interface OnMapLoadedCallback {
    fun onMapLoaded()
}
