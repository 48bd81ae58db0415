/*
 * Sorts a list for one of two owners, chosen by kind. With kind 0 it sorts a LayerFlowState's
 * places, first giving each one its distance from the last tracked location when there is one.
 * With any other kind it sorts a TrackModule's tracks. Sort modes 0 to 3 pick a comparator held by
 * the owner, and any other mode throws IllegalArgumentException.
 */
package app.listing

import app.data.LongItem
import app.flow2.distanceToLatLng
import com.obrotia.maastokartat.location.LocationTrackingService

internal class LayerFlowLauncher(private val kind: Int, private val owner: Any) {
    suspend operator fun invoke(list: List<Any?>, sortMode: Int) = when (kind) {
        0 -> {
            val layerState = owner as LayerFlowState
            val lastLocation = LocationTrackingService.lastLocation()
            // With a known location every place gets its distance from it before sorting.
            val sortedList = if (lastLocation != null) {
                (list as List<LongItem>).map { place ->
                    val distance = lastLocation.distanceToLatLng(place.latLng)
                    place.copy(distance = distance)
                }
            } else {
                list
            }
            // Here mode 2 selects distanceOrder and mode 3 selects dateOrder; sortedWith returns a
            // new list and leaves its input as it was.
            sortedList.sortedWith(when (sortMode) {
                0 -> layerState.defaultOrder
                1 -> layerState.nameOrder
                2 -> layerState.distanceOrder
                3 -> layerState.dateOrder
                else -> throw IllegalArgumentException("Unknown sort mode: $sortMode")
            })
        }
        else -> {
            val trackModule = owner as TrackModule
            // For tracks, mode 2 selects dateOrder and mode 3 selects distanceOrder, the reverse
            // of the place branch.
            list.sortedWith(when (sortMode) {
                0 -> trackModule.defaultOrder
                1 -> trackModule.nameOrder
                2 -> trackModule.dateOrder
                3 -> trackModule.distanceOrder
                else -> throw IllegalArgumentException("Unknown sort mode: $sortMode")
            })
        }
    }
}
