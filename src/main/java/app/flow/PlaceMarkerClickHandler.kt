package app.flow

import lanmerex.model.AnnotationKey
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MarkerClickCallback
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import com.obrotia.maastokartat.item.edit.PlaceEditActivity

// Split from the R8-merged map selection handler (its kind 0, without the cluster-marker branch: the map's
// ClusterManager draws no cluster markers): a click on a place marker opens the place, or edits the picked place.
class PlaceMarkerClickHandler(private val controller: MapController2) : MarkerClickCallback {

    override fun onClick(key: AnnotationKey): Boolean {
        val marker = key as DelegatingMarker
        val id = marker.markerId ?: return false
        val viewModel = controller.viewModel
        val place = controller.markersByPlaceId[id] ?: return false
        val selected = viewModel.selectedPlaceFlow.flow.value
        val context = controller.context
        if (selected != null && id == selected.itemId) {
            context.startActivity(PlaceEditActivity.Companion.createIntent(context, placeTitle = place.title, latLng = place.latLng))
            viewModel.updatePlace(null)
            return true
        }
        if (id != 0L) {
            context.startActivity(PlaceDetailActivity.Companion.createIntent(context, id, false, emptyList<Long>()))
            return true
        }
        return false
    }
}
