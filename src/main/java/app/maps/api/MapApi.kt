package app.maps.api

import app.geometry.Size2
import app.location.LocationRequest
import app.location.LocationSource
import app.maps.callbacks.AnimationCallback
import maps.MapProjection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.VisibleRegion
import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.LanmeRexPolygonOptions
import lanmerex.overlay.TileLoader
import lanmerex.overlay.TileOverlayOptions2

/** The map as the app sees it, whatever renderer draws it. */
interface MapApi {
    val compassEnabled: Boolean
    val size: Size2
    val cameraPosition: CameraPosition
    val providerName: String
    val isMyLocationEnabled: Boolean

    fun setMyLocationEnabled(enabled: Boolean, animate: Boolean)
    fun setCompassEnabled(enabled: Boolean)
    fun getLatestProjection(): MapProjection?
    fun getProjection(): MapProjection
    fun setCameraUpdate(update: CameraUpdate, duration: Int, nextFrame: AnimationCallback?)
    fun moveCamera(update: CameraUpdate)
    fun setMinZoom(zoom: Float, optimalTiles: Int)
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun requestLocationUpdates(locationSources: LocationSource, locationRequest: LocationRequest)
    fun addTileOverlay(d: TileOverlayOptions2): TileLoader
    fun setOption(option: lanmerex.overlay.MapOption)
    fun addOverlay(options: lanmerex.overlay.OverlayOptions): lanmerex.overlay.Overlay
    fun addPolygon(options: LanmeRexPolygonOptions): DelegatingPolyline
    fun getVisibleRegion(block: VisibleRegion.() -> Unit)
}
