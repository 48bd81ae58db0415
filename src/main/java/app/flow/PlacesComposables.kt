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

/** The saved places as markers on a map, kept in step with the places view model's list while the map's owner is started. */
class PlacesComposables(
    private val context: Context,
    private val viewModel: PlacesViewModel,
    private val owner: LifecycleOwner,
    private val map: DelegatingMap,
    private val handleMarkerClicks: Boolean,
) {
    private val markers = LinkedHashMap<Place, DelegatingMarker>()

    init {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.places.collect { show(it) }
            }
        }
    }

    /** The marker of [place], null when it has none on the map. */
    fun markerFor(place: Place): DelegatingMarker? = markers[place]

    /** The place whose marker is [marker]; a tap on it selects the place where this layer handles marker clicks. */
    fun onMarkerClicked(marker: DelegatingMarker): Boolean {
        if (!handleMarkerClicks) return false
        val place = markers.entries.firstOrNull { it.value == marker }?.key ?: return false
        viewModel.select(place)
        return true
    }

    private fun show(places: List<Place>) {
        val gone = markers.keys - places.toSet()
        for (place in gone) markers.remove(place)?.remove()
        for (place in places) {
            if (place in markers) continue
            val icon = ResourceIdDescriptor(context, GpxItem.iconResource(context, place.symbol))
            markers[place] = map.createMarker(LanmeRexMarkerOptions(place.location, icon, anchor = Pair(.5f, 1f)))
        }
    }
}
