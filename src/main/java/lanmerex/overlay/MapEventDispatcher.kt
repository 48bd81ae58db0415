/*
 * Fans map events out to listeners grouped by listener interface. Listeners are kept in a map from
 * KClass to ListenerList. Each callback looks up the list for its interface, copies it, and calls
 * the entries in list order. Marker callbacks first resolve the incoming id to its
 * DelegatingMarker through the shared markers map, and drop the event when there is no match.
 * Because the copy is taken before iterating, a listener can add or remove listeners during a call
 * without disturbing the loop, and such changes take effect from the next event.
 */
package lanmerex.overlay

import app.quamerix.planning.CornerMarkerListener
import lanmerex.model.MarkerApi
import lanmerex.model.MarkerContract
import com.google.android.gms.maps.model.LatLng
import kotlin.reflect.KClass
import com.google.android.gms.maps.GoogleMap

class MapEventDispatcher(
    val markers: LinkedHashMap<MarkerContract, DelegatingMarker>
) : GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnMapClickListener,
    CameraListener,
    MapClickListener,
    MapGestureListener,
    MapStyleListener {
    
    /**
     * Keyed by the listener interface that forEachReentrant looks up as T::class, so a listener
     * only gets events dispatched under the key it is stored with.
     */
    val listeners = LinkedHashMap<KClass<*>, ListenerList>()

    override fun onCameraIdle() {
        forEachReentrant<GoogleMap.OnCameraIdleListener> { it.onCameraIdle() }
    }

    override fun onMapStyleChanged(isDarkMode: Boolean) {
        forEachReentrant<MapStyleListener> { it.onMapStyleChanged(isDarkMode) }
    }
    
    override fun onCameraMoveStarted(reason: Int) {
        forEachReentrant<GoogleMap.OnCameraMoveStartedListener> { it.onCameraMoveStarted(reason) }
    }
    
    override fun onCameraMove() {
        forEachReentrant<GoogleMap.OnCameraMoveListener> { it.onCameraMove() }
    }
    
    override fun onInteractionChanged(userApi: Boolean, isCameraMoving: Boolean) {
        forEachReentrant<CameraListener> { it.onInteractionChanged(userApi, isCameraMoving) }
    }
    
    override fun onMapClick(latLng: LatLng) {
        forEachReentrant<GoogleMap.OnMapClickListener> { it.onMapClick(latLng) }
    }

    /**
     * markerId must be a MarkerContract or the cast throws. This returns true as soon as any
     * MarkerFilter accepts the marker, and false for an unknown marker or when no filters are
     * registered.
     */
    override fun shouldHandleMarker(markerId: MarkerApi): Boolean {
        val aMarker: DelegatingMarker = markers.get(markerId as MarkerContract) ?: return false
        val list = listeners.getOrPutReentrant(MarkerFilter::class)
        return list.any { listener -> (listener as MarkerFilter).shouldHandleMarker(aMarker) }
    }

    /**
     * The three marker callbacks share one pattern: resolve the id in markers, return silently if
     * absent, then pass the DelegatingMarker to each CornerMarkerListener.
     */
    override fun onInfoWindowClick(markerId: MarkerApi) {
        val marker = markers[markerId as MarkerContract] ?: return
        forEachReentrant<CornerMarkerListener> { it.onMarkerDragStarted(marker) }
    }

    override fun onMarkerDragEnd(markerId: MarkerApi) {
        val marker = markers[markerId as MarkerContract] ?: return
        forEachReentrant<CornerMarkerListener> { it.onMarkerDragEnded(marker) }
    }

    override fun onMarkerClick(markerId: MarkerApi) {
        val marker = markers[markerId as MarkerContract] ?: return
        forEachReentrant<CornerMarkerListener> { it.onMarkerMoved(marker) }
    }

    /** Snapshot of the listeners registered for [listenerClass]; registers an empty list on first use. */
    private fun MutableMap<KClass<*>, ListenerList>.getOrPutReentrant(listenerClass: KClass<*>): List<*> =
        getOrPut(listenerClass) { ListenerList() }.items.toList()

    /** Reentrant iteration helper. Caller passes a lambda that invokes the call for each item. */
    private inline fun <reified T : Any> forEachReentrant(block: (T) -> Unit) {
        // T is reified, so T::class selects the matching list at run time; the unchecked cast
        // holds only if every entry under that key implements T.
        listeners.getOrPutReentrant(T::class).forEach { listener ->
            block(listener as T)
        }
    }
}
