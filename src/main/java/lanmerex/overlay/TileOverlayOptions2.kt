/*
 * Describes a tile overlay layer: the TileSource that supplies tiles, plus its layer id,
 * visibility, opacity and stacking order. Only layerId can be changed after creation.
 */
package lanmerex.overlay

data class LanmeRexTileOverlayOptions(
    val tileSource: TileSource,
    var layerId: String?,
    val visible: Boolean,
    val opacity: Float,
    val zIndex: Float
) {
    override fun toString(): String = buildString {
        append("LanmeRexTileOverlayOptions(")
        append("tileSource=").append(tileSource)
        append(", layerId=").append(layerId)
        append(", visible=").append(visible)
        append(", opacity=").append(opacity)
        append(", zIndex=").append(zIndex)
        append(')')
    }

}

/**
 * TileOverlayOptions2 is another name for the same class.
 */
typealias TileOverlayOptions2 = LanmeRexTileOverlayOptions
