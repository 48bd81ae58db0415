package lanmerex.overlay

/** Decides whether the map handles a marker's events (clicks, drags); MapEventDispatcher asks each registered filter. */
interface MarkerFilter {
    fun shouldHandleMarker(marker: DelegatingMarker): Boolean
}
