package lanmerex.overlay

typealias TileOverlayOptions = LanmeRexTileOverlayOptions
