/*
 * Draws one place as a single marker on the detail map and moves the camera to the selected place.
 * bindItem replaces the marker only when its state changes, tracked in markerState, and
 * removeMarker clears the marker and its state together. The base class reads the gesture,
 * prefetch and 3D flags from the list view model that getMapLayerViewModel returns.
 */
package com.obrotia.maastokartat.item.detail

import androidx.fragment.app.viewModels
import lanmerex.CameraUpdates
import app.common.LabelView
import dagger.hilt.android.AndroidEntryPoint
import app.detail.HiltTypedDetailFragment
import app.detail.MapStateViewModel
import app.flow.MarkerData
import app.detail.PlaceListViewModel2
import javax.inject.Inject
import app.model.Place
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MapMarkerOptions

@AndroidEntryPoint
class SingleItemMapFragment : HiltTypedDetailFragment<Place>() {
    private val viewModel3 : PlaceListViewModel2 by viewModels()
    @Inject
    internal lateinit var iconGenerator: LabelView

    private var marker: DelegatingMarker? = null
    /**
     * Last marker state drawn; compared in bindItem to skip redundant rebuilds.
     */
    private var markerState: MarkerData? = null

    override fun getMapLayerViewModel(): MapStateViewModel {
        return viewModel3
    }

    override fun bindItem(item: Place) {
        // Nothing happens until the map is set; the visibility update uses whether a marker
        // existed before this call.
        map?.run {
            updateMapVisibility(hasMarker = marker != null)
            val position = item.location
            val color = item.color
            val symbol = item.symbol
            val newMarkerState = MarkerData(null, symbol, color, position, true, 0f)
            // A first bind, or a state unequal to the last one, replaces the marker.
            if (marker == null || newMarkerState != markerState) {
                removeMarker()
                // Anchor 0.5 to 1.0 puts the bottom center of the icon on the place's position.
                marker = createMarker(
                    MapMarkerOptions(
                        latLng = position,
                        iconDescriptor = iconGenerator.createLabel(color, symbol, ""),
                        anchor = 0.5f to 1.0f
                    )
                )
                markerState = newMarkerState
            }
        }
    }

    override fun updateCamera(animate: Boolean) {
        val map = map ?: return
        // Uses the view model's selected place, not the bound item; with no place or no position,
        // the camera stays where it is.
        val selectedPlace = viewModel3.placesState.value ?: return
        selectedPlace.latLng?.let { targetLatLng ->
            val cameraPosition = CameraUpdates.newLatLngZoom(targetLatLng, 13f)
            // Animates to zoom 13 over 500 ms only for nearby targets; far targets, or animate
            // false, move instantly.
            if (animate && !isFarFromCamera(targetLatLng)) {
                map.delegate.animateCamera(cameraPosition, 500, null)
            } else {
                map.delegate.moveCamera(cameraPosition)
            }
        }
    }

    override fun removeMarker() {
        marker?.remove()
        marker = null
        markerState = null
    }

    companion object
}
