package app.maps.core

import app.geometry.Size2
import app.location.LocationRequest
import app.location.LocationSource
import app.map2.ResultCallback
import app.maps.listener.CameraIdleListener
import app.maps.listener.CameraMoveListener
import app.maps.listener.CameraStartListener
import app.maps.listener.MapTapListener
import app.wrapper.MapComponentWrapper
import com.google.android.gms.maps.model.CameraPosition
import lanmerex.overlay.CameraListener
import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.MapClickListener
import lanmerex.overlay.MapGestureListener
import lanmerex.overlay.MapMarkerOptions
import lanmerex.overlay.MapPolygonOptions
import lanmerex.overlay.MapStyleListener
import lanmerex.overlay.PolylineDelegate
import lanmerex.overlay.PolylineOptions
import lanmerex.overlay.TileLoader
import lanmerex.overlay.TileOverlayOptions2
import lanmerex.overlay.ZoomRange

/** A map renderer as the app drives it: camera, listeners, annotations, tile overlays, style and location. */
abstract class MapProvider {
    abstract fun getProviderName(): String
    abstract fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    abstract fun setIdleListener(listener: CameraIdleListener?)
    abstract fun setStartListener(listener: CameraStartListener?)
    abstract fun setMoveListener(listener: CameraMoveListener?)
    abstract fun setCameraListener(listener: CameraListener?)
    abstract fun setMapClickListener(listener: MapTapListener?)
    abstract fun setPointClickListener(listener: MapClickListener?)
    abstract fun setPointDragListener(listener: MapGestureListener?)
    abstract fun setTouchingMapListener(listener: MapStyleListener?)
    abstract fun setZoomLimits(options: ZoomRange)
    abstract fun setLocation(source: LocationSource?, locationRequest: LocationRequest)
    abstract fun getSize(): Size2
    abstract fun setCamera(update: CameraUpdate)
    abstract fun getProjection(): MapComponentWrapper
    abstract fun getCameraPosition(): CameraPosition
    abstract fun animateCamera(update: CameraUpdate, durationMs: Int, callback: ResultCallback?)
    abstract fun getUiSettings(): MapComponentWrapper
    abstract fun addMarker(options: MapMarkerOptions): MarkerApi?
    abstract fun addPolygon(options: MapPolygonOptions): DelegatingPolyline?
    abstract fun addPolyline(options: PolylineOptions): PolylineDelegate?
    abstract fun getTrafficEnabled(): Boolean
    abstract fun setTrafficEnabled(enabled: Boolean, smoothly: Boolean)
    abstract fun isMyLocationEnabled(): Boolean
    abstract fun setCompassEnabled(enabled: Boolean)
    abstract fun addTileOverlay(options: TileOverlayOptions2): TileLoader
    abstract fun setMapStyle(value: Float, styleIndex: Int)
    abstract fun runOnAnnotations(action: () -> Any?): Any?
}
