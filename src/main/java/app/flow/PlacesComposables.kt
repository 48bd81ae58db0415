package app.flow

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.gpx.GpxItem
import app.model.Place
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.LanmeRexMarkerOptions
import lanmerex.overlay.ResourceIdDescriptor
import places.PlacesViewModel

/**
 * The saved places as markers on a map, kept in step with the places view model's list while the map's owner is started.
 * [handleMarkerClicks] waits for the map's marker-click listener (app.maps.listeners.MarkerClickListener), which has no members yet.
 */
class PlacesComposables(
    private val context: Context,
    private val viewModel: PlacesViewModel,
    private val owner: LifecycleOwner,
    private val map: DelegatingMap,
    handleMarkerClicks: Boolean,
) {
    /** The markers on the map by place id. */
    private val markers = LinkedHashMap<Long, DelegatingMarker>()

    init {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.places.collect { show(it) }
            }
        }
    }

    /** The marker of [place], null when it has none on the map. */
    fun markerFor(place: Place): DelegatingMarker? = markers[place.id]

    private fun show(places: List<Place>) {
        val gone = markers.keys - places.map { it.id }.toSet()
        for (id in gone) markers.remove(id)?.remove()
        for (place in places) {
            val marker = markers[place.id]
            if (marker != null) {
                marker.setPosition(place.location)
                continue
            }
            val icon = ResourceIdDescriptor(context, GpxItem.iconResource(context, place.symbol))
            markers[place.id] = map.createMarker(LanmeRexMarkerOptions(place.location, icon, anchor = Pair(.5f, 1f)))
        }
    }
}
