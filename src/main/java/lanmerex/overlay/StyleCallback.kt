package lanmerex.overlay

/** Told once the map view has its map ready. */
fun interface StyleCallback {
    fun onMapReady(map: DelegatingMap)
}
