/*
 * Not a data class, so keys compare by identity, not by value.
 */
package app.maplayers

class TileKey(
    val id: TileSetId,
    val revision: Long = 1,
    val tileSize: Int = 512,
)
