package app.flow

import androidx.lifecycle.viewModelScope
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MarkerClickCallback
import lanmerex.model.AnnotationKey
import app.maps.cluster.ClusterMarker
import app.positions.RemoteUserMapOverlay
import app.mapcontrol.LayerSetup
import app.mapcontrol.TrackPolylineContinuation
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import com.obrotia.maastokartat.item.detail.TrackDetailActivity
import com.obrotia.maastokartat.item.edit.PlaceEditActivity
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity
import kotlinx.coroutines.launch

class MapSelectionHandler(
    private val target: Any,
    private val map: DelegatingMap,
    val kind: Int
) : MarkerClickCallback {

    override fun onClick(key: AnnotationKey): Boolean {
        when (kind) {
            0 -> {
                val v = key as DelegatingMarker
                if (v is ClusterMarker) {
                    val u1 = map.markerManager
                    val markers = v.cluster.items.mapNotNull { u1.clusters[it] }
                    val ids = markers.mapNotNull { it.markerId as? Long }
                    val ctrl = target as MapController2
                    val b = ctrl.viewModel
                    b.viewModelScope.launch { loadPlaces(b, ids) }
                    return true
                } else {
                    val id = v.markerId as? Long
                    if (id != null) {
                        val ctrl = target as MapController2
                        val b = ctrl.viewModel
                        val place = ctrl.markersByPlaceId[id]
                        if (place != null) {
                            val sel = b.selectedPlaceFlow.flow.value
                            val a1 = ctrl.context
                            if (sel != null && id == sel.itemId) {
                                val d = place.latLng
                                a1.startActivity(PlaceEditActivity.Companion.createIntent(a1, title = place.title, latLng = d))
                                b.updatePlace(null)
                                return true
                            } else {
                                if (id != 0L) {
                                    val availableIds = emptyList<Long>()
                                    a1.startActivity(PlaceDetailActivity.Companion.createIntent(a1, id, false, availableIds))
                                    return true
                                }
                            }
                        }
                    }
                    return false
                }
            }
            1 -> {
                val markerObj = key as DelegatingMarker
                val rc = target as RemoteUserMapOverlay
                val id = rc.userMarkers.entries.firstOrNull { it.value.icon == markerObj }?.key
                return if (id != null) {
                    val q = map.context
                    q.startActivity(RemoteUserDetailActivity.Companion.createIntent(q, id))
                    true
                } else false
            }
            2 -> {
                val markerObj = key as DelegatingMarker
                val tpc = target as TrackPolylineContinuation
                val sel = tpc.selectedTrack
                return if (sel != null && markerObj == sel.polyline) {
                    val q = map.context
                    q.startActivity(TrackDetailActivity.Companion.createIntentWithDefaults(q, sel.track.itemId))
                    true
                } else false
            }
            else -> {
                val markerObj = key as DelegatingMarker
                val lsm = target as LayerSetup
                val entry = lsm.trackControllers.values.firstOrNull { it.polyline == markerObj }
                return if (entry != null) {
                    val q = map.context
                    q.startActivity(TrackDetailActivity.Companion.createIntentWithDefaults(q, entry.track.itemId))
                    true
                } else false
            }
        }
    }
}
