package mapapi

/** A tile overlay on the map, as the app holds it: it can be taken off the map. */
interface TileOverlayApi {
    fun remove()
}
