/*
 * Releases map and tracking resources when a lifecycle owner stops, with kind choosing which
 * target type to clean up. Kinds 0 to 9 each cast target to a different class, and every other
 * kind treats it as a MapLayerHolder. Each branch clears the lists, listeners or references its
 * target holds, so later use after onStop finds them empty or null.
 */
package app.britenia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import lanmerex.overlay.DelegatingMarker
import app.map2.CameraUpdateTask
import app.map3.CameraIdleTask
import app.data.NoItems
import app.flow.MapController2
import app.flow.ops.TrackViewModel
import app.mapcontrol.LayerSetup
import app.mapcontrol.TileLayerManager
import app.mapcontrol.TrackMapViewModel
import app.mapcontrol.TrackPolylineContinuation
import app.maplayer.ClearAction
import app.maplayer.MapLayerHolder
import app.markers.MarkerHolder
import app.positions.RemoteUserMapOverlay
import com.obrotia.maps.LanmeRexView
import com.obrotia.maps.destroyed
import com.obrotia.maps.release

class LifecycleHandler(val kind: Int, val target: Any?) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        val t = target
        when (kind) {
            0 -> {
                t as MeasureDistanceController
                // Undoes the listener registration made in the controller's init, so touches stop
                // reaching it.
                t.touchWrapper.listeners.remove(t)
            }
            1 -> {
                t as MapController2
                t.markersByTrackId.clear()
                t.markersByPlaceId.clear()
            }
            2 -> {
                val viewModel = t as TrackViewModel
                viewModel.trackerJob = null
                // The job reference is dropped and the heart-rate source is dismissed before its
                // reference is cleared. A null source is skipped.
                viewModel.heartRateSource?.dismiss()
                viewModel.heartRateSource = null
            }
            3 -> {
                t as LanmeRexView
                // A view that is already destroyed is not released again.
                if (!t.destroyed) {
                    t.delegate.release()
                }
            }
            4 -> (t as RemoteUserMapOverlay).clear()
            5 -> {
                val viewModel = t as TrackMapViewModel
                viewModel.mapLayerState?.dispose()
                viewModel.mapLayerState = null
                viewModel.lifecycleOwner = null
            }
            6 -> {
                val holder = t as MarkerHolder
                (holder.marker as DelegatingMarker?)?.let { it.remove() }
                holder.marker = null
            }
            7 -> {
                val manager = t as TileLayerManager
                val pendingTiles = manager.pendingTiles
                // Each pending tile is removed before the list is emptied, and then the proxies
                // are reset to NoItems.
                for (item in pendingTiles) {
                    item.remove()
                }
                pendingTiles.clear()
                manager.tileProxies.update(NoItems)
            }
            8 -> {
                val polyline = t as TrackPolylineContinuation
                polyline.lifecycleOwner = null
            }
            9 -> {
                t as LayerSetup
                t.layers.clear()
            }
            else -> {
                t as MapLayerHolder
                // With no map attached, only the reference is cleared. Otherwise the callback,
                // task and camera-idle listener are removed using new instances built from the
                // same holder.
                t.map?.let { c ->
                    val clearAction = ClearAction(t, 0)
                    val delegate = c.delegate
                    delegate.removeCallback(clearAction)
                    delegate.removeTask(CameraUpdateTask(2, t))
                    c.removeListenerFor(CameraIdleTask(2, t))
                }
                t.map = null
            }
        }
    }
}
