package lanmerex.overlay

/**
 * Options of a visible, opaque tile overlay of [tileSource] at [zIndex], in its own layer. With [fadeIn] the
 * renderer fades new tiles in, which is what it does by default; without, the overlay is added the same way.
 */
@Suppress("UNUSED_PARAMETER")
fun TileOverlayOptions2(tileSource: TileSource, fadeIn: Boolean, zIndex: Float): TileOverlayOptions2 =
    LanmeRexTileOverlayOptions(tileSource, null, true, 1f, zIndex)
