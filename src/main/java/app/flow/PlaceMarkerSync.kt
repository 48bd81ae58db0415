/*
 * Diffs the place list against the cached marker data so that only markers whose look changed are
 * redrawn. A place's title, colour, visibility and z-index depend on whether it matches selectedId
 * or the place held in selectedPlaceFlow. Unchanged entries go back into the cache, and changed
 * ones become marker options; these options and the leftover old entries go to MarkerUpdate in one
 * map.execute call.
 */
package app.flow

import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.MapMarkerOptions
import app.items.LongItem
import app.model.Place
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun syncPlaceMarkers(
    places: List<LongItem>,
    selectedId: Long?,
    showSelection: Boolean,
    controller: MapController2,
    map: DelegatingMap
) {
    val oldMarkers = controller.markersByPlaceId
    // Copy of the previous cache; matched entries are removed below, so it ends up holding only
    // the markers of places that changed or disappeared.
    val newData = oldMarkers.toMutableMap()
    val dMap = LinkedHashMap<Long, MarkerData>()
    oldMarkers.clear()
    val b = controller.viewModel

    val sf = b.selectedPlaceFlow.flow as MutableStateFlow<LongItem?>
    val selected2 = sf.value
    val holderId = selected2?.let { it.itemId }

    for (place in places) {
        val placeId = place.itemId
        val isSelected = selectedId != null && placeId == selectedId
        val isHolderSelected = holderId != null && placeId == holderId

        // Labels stay hidden unless showSelection is on or the place is selected in either way.
        val title = if (!showSelection && !isSelected && !isHolderSelected) null else place.title
        // E.g. with selectedId 5, place 5 gets the default colour, visible false and zIndex 410,
        // while the other places keep their own colour at 400.
        val placeColor = if (isSelected) {
            Place.Companion.defaultColor()
        } else {
            place.color
        }
        val visible = !isSelected && !isHolderSelected
        val zIndex = if (isSelected) 410.0f else 400.0f

        // Check if old marker data matches new data exactly
        val old = newData[placeId]
        if (old != null &&
            old.title == title &&
            old.symbol == place.symbol &&
            old.color == placeColor &&
            old.latLng == place.latLng &&
            old.visible == visible &&
            old.zIndex == zIndex) {
            // no update needed; keep old
            oldMarkers[placeId] = old
            newData.remove(placeId)
        } else {
            // new or changed marker
            dMap[placeId] = MarkerData(
                title = title,
                symbol = place.symbol,
                color = placeColor,
                latLng = place.latLng,
                visible = visible,
                zIndex = zIndex
            )
        }
    }

    val optsMap = LinkedHashMap<Long, MapMarkerOptions>(dMap.size)
    for ((key, data) in dMap) {
        val ll = data.latLng
        val pivot = Pair(0.5F, 1.0F)
        val titleText = data.title ?: ""
        val gen2 = b.iconGenerator
        val labelIcon = gen2.createLabel(data.color, data.symbol, titleText)
        // Visibility is passed as clusterGroup: 0 when visible, -1 otherwise.
        val alpha = if (data.visible) 0 else -1
        val z2 = data.zIndex
        optsMap[key] = MapMarkerOptions(ll, labelIcon, pivot, clusterGroup = alpha, draggable = false, flat = false, rotation = 0.0f, zIndex = z2)
    }

    // Skips the map call when nothing changed or was removed; the cache gains the new data only
    // after execute has been issued.
    if (newData.isNotEmpty() || optsMap.isNotEmpty()) {
        val ops = MarkerUpdate(newData, controller, optsMap, map)
        map.execute(ops)
        oldMarkers.putAll(dMap)
    }
}
