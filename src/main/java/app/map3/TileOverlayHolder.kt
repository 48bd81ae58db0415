/*
 * Keeps its own copy of a tile overlay's settings and adds the overlay to the map at construction
 * only when the camera's whole zoom level lies within the source's range. addToMap builds the
 * map's overlay options, sends them to the map binder, and stores the returned handle in
 * overlayOptions. removeFromMap removes that handle and clears the field. remove works only once:
 * it detaches the holder from the manager's markers, and when none are left it asks the map
 * delegate to remove the manager.
 */
package app.map3

import lanmerex.overlay.TileOverlayOptions2
import app.tiles.DefaultTileProvider
import app.map4.CameraIdleMarkerUpdater
import app.gms.TileOverlayApi
import com.google.android.gms.maps.model.TileOverlayOptions
import android.os.RemoteException

class TileOverlayHolder(
    tileOverlayOptions: TileOverlayOptions2,
    val tileOverlayManager: CameraIdleMarkerUpdater
) : TileOverlayApi {

    val tileOverlay: TileOverlayOptions2
    var removed = false
    var overlayOptions: y3.f_2? = null

    init {
        // Keeps an own copy of the options
        tileOverlay = TileOverlayOptions2.copy(tileOverlayOptions)
        // The zoom is truncated before the inclusive range check; for example, 12.7 becomes 12,
        // which fails a range of 13 to 18.
        if (tileOverlayManager.mapDelegate.cameraPosition.zoom.toInt().toFloat().let { zoom ->
                val source = tileOverlay.source
                zoom >= source.minZoom && zoom <= source.maxZoom
            }) addToMap()
    }

    fun addToMap() {
        // A stored handle means the overlay is already on the map, so repeated calls add nothing.
        if (overlayOptions != null) {
            return
        }
        val googleMap = tileOverlayManager.mapDelegate.googleMap
        val options = TileOverlayOptions()
        val source = tileOverlay.source
        // Sources without an own provider get a default one
        val provider = source.tileProvider ?: DefaultTileProvider(source)
        options.q = y3.l_2(provider)
        // Opacity becomes transparency, so 0.8 gives 0.2, and 1.5 gives -0.5, which is clamped to
        // 0. After clamping, the check below can be false only for a NaN opacity.
        val transparency = (1 - tileOverlay.opacity).coerceIn(0.0f, 1.0f)
        f3.n_2.a("Transparency must be in the range [0..1]", transparency >= 0.0f && transparency <= 1.0f)
        options.w = transparency
        options.t = tileOverlay.visible
        options.u = tileOverlay.zIndex
        val overlay: y3.f_2?
        try {
            val delegate = googleMap.t as x3.m_2
            val parcel = delegate.k()
            t3.p_2.c(parcel, options)
            // Transaction 13 carries the options, and the reply holds the new overlay's binder.
            val reply = delegate.j(parcel, 13)
            val binder = reply.readStrongBinder()
            val overlayDelegate: t3.l_2? = if (binder == null) {
                null
            } else {
                // An in-process implementation is used directly; otherwise a t3.j_2 proxy is built
                // around the binder.
                val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate")
                if (localInterface is t3.l_2) {
                    localInterface
                } else {
                    t3.j_2(binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 3)
                }
            }
            reply.recycle()
            // A null binder leaves overlayOptions null, so a later addToMap call will try again.
            overlay = if (overlayDelegate != null) y3.f_2(overlayDelegate) else null
        } catch (e: RemoteException) {
            throw C5.a_2(e)
        }
        overlayOptions = overlay
    }

    fun removeFromMap() {
        overlayOptions?.run {
            try {
                val binder = a as t3.j_2
                binder.n(binder.k(), 0x1)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
            // Clearing the handle lets a later addToMap put the overlay back.
            overlayOptions = null
        }
    }

    override fun remove() {
        // The removed flag turns repeated remove calls into no-ops, so the manager is never
        // updated twice.
        if (!removed) {
            removeFromMap()
            removed = true
            with(tileOverlayManager) {
                markers.run {
                    remove(this@TileOverlayHolder)
                    // Only the removal of the last holder makes the map delegate drop the
                    // manager's overlay.
                    if (isEmpty()) {
                        mapDelegate.removeTileOverlay(this@with)
                    }
                }
            }
        }
    }
}
