package lanmerex.overlay

import mapapi.TileOverlayApi

/** A tile overlay a renderer added to the map, as the app holds it: it can take it off the map again. */
class TileLoader(private val overlay: TileOverlayApi) : TileOverlayApi by overlay
