package app.maps.core

import app.geometry.Size2
import app.location.LocationSource
import app.location.LocationUpdateRequest
import app.maps.api.MapDelegate
import app.maps.api.MarkerApi
import app.maps.callbacks.AnimationCallback
import app.maps.listener.CameraIdleListener
import app.maps.listener.CameraStartListener
import app.wrapper.MapComponentWrapper
import maps.MapProjection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.VisibleRegion
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.LanmeRexCameraUpdate
import lanmerex.overlay.LanmeRexMarkerOptions
import lanmerex.overlay.LanmeRexPolygonOptions
import lanmerex.overlay.LanmeRexPolylineOptions
import lanmerex.overlay.LanmeRexTileOverlayOptions
import lanmerex.overlay.ListenerHolder
import lanmerex.overlay.ListenerRegistry
import lanmerex.overlay.MapOption
import lanmerex.overlay.Overlay
import lanmerex.overlay.OverlayOptions
import lanmerex.overlay.PolylineDelegate
import lanmerex.overlay.TileLoader
import lanmerex.overlay.ZoomRange
import maps.MapUiSettings
import maps.UiSettingsOwner
import kotlin.reflect.KClass

/**
 * A map renderer ([MapProvider], e.g. the Mapbox provider) as DelegatingMap drives it: the base that the renderer
 * delegates share (the decompiled Mapbox delegate names it MapDelegateBase). Camera listeners are kept here in lists
 * and fed from the provider's single listener slots.
 */
class ProviderMapDelegate(val provider: MapProvider) : MapDelegate, UiSettingsOwner {
    private val registry = object : ListenerRegistry {
        override val listenersByType: MutableMap<KClass<*>, ListenerHolder> = LinkedHashMap()
    }
    private val idleListeners = ArrayList<() -> Unit>()
    private val moveListeners = ArrayList<() -> Unit>()
    private val touchListeners = ArrayList<(Boolean) -> Unit>()
    private var compassOn = false
    private var myLocationOn = false

    override fun getProviderName(): String = provider.getProviderName()

    override fun getCameraPosition(): CameraPosition = provider.getCameraPosition()

    override fun getViewportSize(): Size2 = provider.getSize()

    override fun getProjection(): MapProjection = provider.getProjection()

    override fun getCompassEnabled(): Boolean = compassOn

    override fun setCompassEnabled(enabled: Boolean) {
        compassOn = enabled
        if (!enabled) getUiSettings().disableCompass()
    }

    override fun isMyLocationEnabled(): Boolean = myLocationOn

    /** The provider's location indicator (its setCompassEnabled switches the location component). */
    override fun setMyLocationEnabled(enabled: Boolean, animate: Boolean) {
        myLocationOn = enabled
        provider.setCompassEnabled(enabled)
    }

    override fun animateCamera(update: LanmeRexCameraUpdate, durationMs: Int, callback: AnimationCallback?) =
        provider.animateCamera(update, durationMs, null)

    override fun moveCamera(update: LanmeRexCameraUpdate) = provider.setCamera(update)

    override fun setMinZoom(zoom: Float, optimalTiles: Int) = provider.setZoomLimits(ZoomRange(minZoom = zoom))

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = provider.setPadding(left, top, right, bottom)

    override fun requestLocationUpdates(source: LocationSource, request: LocationUpdateRequest) =
        provider.setLocation(source, request)

    override fun getListenerRegistry(): ListenerRegistry = registry

    // Info windows and the catalog callbacks are read from the registry by the provider's annotations.
    override fun bindInfoWindow(registry: ListenerRegistry?) {}

    /** The provider's marker clicks go to the registry's marker-click callbacks until one handles the click. */
    override fun bindMarkerClick(registry: ListenerRegistry?) {
        provider.setPointClickListener(registry?.let { reg ->
            object : lanmerex.overlay.MapClickListener {
                override fun onClick(key: lanmerex.model.AnnotationKey): Boolean =
                    reg.listenersByType[app.maps.listeners.MarkerClickListener::class]?.listeners?.toList()
                        ?.any { (it as? lanmerex.overlay.MarkerClickCallback)?.onClick(key) == true } == true
            }
        })
    }

    /** The provider's taps on the map go to every map-click listener of the registry (DelegatingMap.addListenerFor). */
    fun bindMapClick(registry: ListenerRegistry?) {
        provider.setMapClickListener(registry?.let { reg ->
            listeners.ClickListener { latLng ->
                reg.listenersByType[com.google.android.gms.maps.GoogleMap.OnMapClickListener::class]?.listeners?.toList()
                    ?.forEach { (it as com.google.android.gms.maps.GoogleMap.OnMapClickListener).onMapClick(latLng) }
            }
        })
    }

    override fun bindCatalog(registry: ListenerRegistry?) {}

    override fun bindCameraMove(registry: ListenerRegistry?) {
        provider.setMoveListener(registry?.let { reg ->
            app.maps.listener.CameraMoveListener { reason ->
                reg.listenersByType[app.maps.listener.CameraMoveListener::class]?.listeners?.toList()
                    ?.forEach { (it as app.maps.listener.CameraMoveListener).onCameraMoveStarted(reason) }
            }
        })
    }

    override fun addOnCameraIdleListener(listener: () -> Unit) {
        if (idleListeners.isEmpty()) provider.setIdleListener(CameraIdleListener { idleListeners.toList().forEach { it() } })
        idleListeners.add(listener)
    }

    override fun removeOnCameraIdleListener(listener: () -> Unit) {
        idleListeners.remove(listener)
        if (idleListeners.isEmpty()) provider.setIdleListener(null)
    }

    override fun addOnCameraMoveListener(listener: () -> Unit) {
        if (moveListeners.isEmpty()) provider.setStartListener(CameraStartListener { moveListeners.toList().forEach { it() } })
        moveListeners.add(listener)
    }

    override fun addOnTouchingMapListener(listener: (Boolean) -> Unit) {
        touchListeners.add(listener)
    }

    override fun addMarker(options: LanmeRexMarkerOptions): MarkerApi =
        checkNotNull(provider.addMarker(options)) { "marker not added" }

    override fun addPolyline(options: LanmeRexPolylineOptions): PolylineDelegate =
        checkNotNull(provider.addPolyline(options)) { "polyline not added" }

    override fun addPolygon(options: LanmeRexPolygonOptions): DelegatingPolyline =
        checkNotNull(provider.addPolygon(options)) { "polygon not added" }

    override fun addTileOverlay(options: LanmeRexTileOverlayOptions): TileLoader = provider.addTileOverlay(options)

    override fun setOption(option: MapOption) =
        throw IllegalArgumentException("${provider.getProviderName()} has no option $option")

    override fun addOverlay(options: OverlayOptions): Overlay =
        throw IllegalArgumentException("${provider.getProviderName()} draws no overlay $options")

    override fun getVisibleRegion(block: (VisibleRegion) -> Unit) = block(getProjection().visibleRegion)

    override fun getUiSettings(): MapUiSettings = provider.getUiSettings() as MapUiSettings
}
