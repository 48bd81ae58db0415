package lanmerex.overlay

/** Supplies the tiles of a tile overlay; the Google Maps tile provider contract. */
typealias TileOverlayProvider = com.google.android.gms.maps.model.TileProvider
