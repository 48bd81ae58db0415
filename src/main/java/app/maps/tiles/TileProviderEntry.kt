/*
 * Pairs a tile provider with its id and local URL template.
 */
package app.maps.tiles

import lanmerex.overlay.TileOverlayProvider as TileProvider

class TileProviderEntry(id: Int, val tileProvider: TileProvider) {
    val urlTemplate = "http://$id.tp/{z}/{x}/{y}"
    val providerId = id
}
