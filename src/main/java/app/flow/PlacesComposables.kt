package app.flow

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.gpx.GpxItem
import app.model.Place
import kotlinx.coroutines.launch
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import lanmerex.model.AnnotationKey
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.MarkerClickCallback
import lanmerex.overlay.addMarkerClickCallback
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.LanmeRexMarkerOptions
import lanmerex.overlay.ResourceIdDescriptor
import places.PlacesViewModel

/**
 * The saved places as markers on a map, kept in step with the places view model's list while the map's owner is started.
 * With [handleMarkerClicks], a click on a place's marker opens the place (as PlaceMarkerClickHandler does).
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
        if (handleMarkerClicks) map.addMarkerClickCallback(object : MarkerClickCallback {
            override fun onClick(key: AnnotationKey): Boolean {
                val id = markers.entries.firstOrNull { it.value === key }?.key ?: return false
                context.startActivity(PlaceDetailActivity.createIntent(context, id, false, emptyList<Long>()))
                return true
            }
        })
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
