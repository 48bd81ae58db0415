/*
 * Groups a remote user's label data and position status with its normal and selected map markers.
 */
package app.positions

import lanmerex.overlay.DelegatingMarker

class MapMarkerInfo(
    val name: String,
    val symbol: String,
    val sortOrder: Int,
    val position: ReceiveStatus,
    val icon: DelegatingMarker,
    val selectedIcon: DelegatingMarker,
)
