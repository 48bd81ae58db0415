package lanmerex.overlay

/** Told once the map view has its map ready. */
interface StyleCallback {
    fun onMapReady(map: DelegatingMap)
}
