/*
 * Wraps a MapDelegate as a MapApi. Camera, padding, option, zoom, location and overlay calls go
 * straight to the delegate, and each overridden property reads from it on every access. Markers
 * are created through one ClusterManager built with this map. Listeners live in the delegate's
 * listenerRegistry, with one ListenerHolder per listener class. The delegate is bound to the
 * registry when a type's list goes from empty to one entry, and the remove methods pass null to
 * the matching bind call once the list is empty.
 */
package lanmerex.overlay

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.location.LocationRequest
import app.location.LocationSource
import app.maps.api.MapApi
import app.maps.api.MapDelegate
import app.maps.callbacks.AnimationCallback
import app.maps.cluster.ClusterManager
import app.maps.listeners.CameraMoveListener
import app.maps.listeners.InfoWindowListener
import app.maps.listeners.MarkerClickListener
import app.geometry.Size2
import maps.MapProjection as Projection
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.maps.model.CameraPosition
import lanmerex.getUiSettings

class DelegatingMap(
    val context: Context, scope: LifecycleCoroutineScope,
    val delegate: MapDelegate,
) : MapApi {
    /**
     * There is one cluster manager per map, and createMarker and getClusterManager both hand out
     * this same instance.
     */
    private val markerManager = ClusterManager(context, scope, this)
    /** Screen pixels to dp (the unit of maputils.pixelDistance): 1 / the display density. */
    val projectionLazy = lazy { 1f / context.resources.displayMetrics.density }
    override val compassEnabled: Boolean
        get() = delegate.compassEnabled
    override val size: Size2
        get() = delegate.viewportSize
    override val cameraPosition: CameraPosition
        get() = delegate.cameraPosition

    override val providerName: String
        get() = delegate.providerName
    override val isMyLocationEnabled: Boolean
        get() = delegate.isMyLocationEnabled

    companion object {}

    override fun setMyLocationEnabled(
        enabled: Boolean,
        animate: Boolean,
    ) {
        // The animate flag is passed through unchanged; the one-argument overload below fixes it
        // to false.
        delegate.setMyLocationEnabled(enabled, animate)
    }

    /** Shows or hides the location indicator at once. */
    fun setMyLocationEnabled(enabled: Boolean) = setMyLocationEnabled(enabled, false)

    override fun setCompassEnabled(enabled: Boolean) {
        delegate.setCompassEnabled(enabled)
    }

    fun getClusterManager(): ClusterManager = markerManager

    /** The renderer's UI settings (gestures, map controls, margins). */
    val uiSettings: maps.MapUiSettings get() = delegate.getUiSettings()

    /**
     * Marker creation is left entirely to the cluster manager, which returns the DelegatingMarker
     * that callers keep.
     */
    fun createMarker(options: LanmeRexMarkerOptions): DelegatingMarker =
        markerManager.createMarker(options)

    override fun getLatestProjection(): Projection? = TODO()

    override fun getProjection(): Projection {
        return delegate.getProjection()
    }

    override fun setCameraUpdate(
        update: CameraUpdate,
        duration: Int,
        nextFrame: AnimationCallback?,
    ) {
        // Every camera update set here goes to the delegate's animateCamera with the given
        // duration; nextFrame may be null and is passed on as is.
        delegate.animateCamera(update, duration, nextFrame)
    }

    override fun moveCamera(update: CameraUpdate) {
        delegate.moveCamera(update)
    }

    override fun setOption(option: MapOption) {
        delegate.setOption(option)
    }

    override fun setMinZoom(zoom: Float, optimalTiles: Int) {
        delegate.setMinZoom(zoom, optimalTiles)
    }


    override fun setPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        delegate.setPadding(left, top, right, bottom)
    }

    // The delegate is bound to the shared registry once; the registry fans events out to every listener of the type.
    fun addListener(listener: InfoWindowListener) {
        val registry = delegate.listenerRegistry
        // The holder is created on first use and stored under the listener class. An entry of
        // another type under that key fails the safe cast and is replaced by a fresh holder.
        var holder = registry.listenersByType[InfoWindowListener::class] as? ListenerHolder
        if (holder == null) {
            holder = ListenerHolder()
            registry.listenersByType[InfoWindowListener::class] = holder
        }
        val listeners = holder.listeners
        // The binding is checked before the add, so it happens only when the list goes from empty
        // to one listener. After the last listener is removed, the next add binds again.
        if (listeners.isEmpty()) {
            delegate.bindInfoWindow(registry)
        }
        // Duplicates are skipped: adding A twice leaves the list as [A], so a single remove of A
        // empties it.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Marker clicks use the same steps as addListener (get or create the holder, bind on the first
     * listener, skip duplicates), but bind through bindMarkerClick.
     */
    fun addMarkerClickListener(listener: MarkerClickListener) {
        val registry = delegate.listenerRegistry
        var holder = registry.listenersByType[MarkerClickListener::class] as? ListenerHolder
        if (holder == null) {
            holder = ListenerHolder()
            registry.listenersByType[MarkerClickListener::class] = holder
        }
        val listeners = holder.listeners
        if (listeners.isEmpty()) {
            delegate.bindMarkerClick(registry)
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Map callbacks follow the same pattern; the first registration binds the registry through
     * bindCatalog.
     */
    fun addMapCallback(callback: MapCallback) {
        val registry = delegate.listenerRegistry
        var holder = registry.listenersByType[MapCallback::class] as? ListenerHolder
        if (holder == null) {
            holder = ListenerHolder()
            registry.listenersByType[MapCallback::class] = holder
        }
        val listeners = holder.listeners
        if (listeners.isEmpty()) {
            delegate.bindCatalog(registry)
        }
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    /**
     * Even a removal creates the holder if none exists, so afterwards the registry has an entry
     * for this class.
     */
    fun removeListenerFor(listener: CameraMoveListener) {
        val registry = delegate.listenerRegistry
        var holder = registry.listenersByType[CameraMoveListener::class] as? ListenerHolder
        if (holder == null) {
            holder = ListenerHolder()
            registry.listenersByType[CameraMoveListener::class] = holder
        }
        val listeners = holder.listeners
        // Removing a listener that is not in the list changes nothing. If the list is empty
        // afterwards, the delegate is still unbound with null.
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            delegate.bindCameraMove(null)
        }
    }

    /**
     * This mirrors addListener: an empty list after removal unbinds info-window events with null,
     * while remaining listeners keep the binding.
     */
    fun removeListener(listener: InfoWindowListener) {
        val registry = delegate.listenerRegistry
        var holder = registry.listenersByType[InfoWindowListener::class] as? ListenerHolder
        if (holder == null) {
            holder = ListenerHolder()
            registry.listenersByType[InfoWindowListener::class] = holder
        }
        val listeners = holder.listeners
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            delegate.bindInfoWindow(null)
        }
    }

    override fun requestLocationUpdates(
        locationSources: LocationSource,
        locationRequest: LocationRequest,
    ) {
        delegate.requestLocationUpdates(locationSources, locationRequest)
    }


    override fun addTileOverlay(d: TileOverlayOptions2): TileLoader {
        return delegate.addTileOverlay(d)
    }

    override fun addOverlay(options: OverlayOptions): Overlay {
        return delegate.addOverlay(options)
    }

    override fun addPolygon(options: LanmeRexPolygonOptions): DelegatingPolyline {
        return delegate.addPolygon(options)
    }

    /**
     * The delegate passes the region as a parameter, and it is applied as the receiver of block,
     * so callers can read VisibleRegion fields directly.
     */
    override fun getVisibleRegion(block: VisibleRegion.() -> Unit) =
        delegate.getVisibleRegion { it.block() }
}
