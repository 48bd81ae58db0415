package lanmerex.overlay

import app.quamerix.planning.CornerMarkerListener
import lanmerex.model.MarkerApi
import lanmerex.model.MarkerContract
import com.google.android.gms.maps.model.LatLng
import kotlin.reflect.KClass
import w3.c_2
import w3.d_2
import w3.e_2
import w3.f_2

class MapEventDispatcher(
    val markers: LinkedHashMap<MarkerContract, DelegatingMarker>
) : d_2,
    c_2,
    e_2,
    f_2,
    CameraListener,
    MapClickListener,
    MapGestureListener,
    MapStyleListener {
    
    val listeners = LinkedHashMap<KClass<*>, ListenerList>()

    override fun a() {
        forEachReentrant<d_2> { it.a() }
    }

    override fun onMapStyleChanged(isDarkMode: Boolean) {
        forEachReentrant<MapStyleListener> { it.onMapStyleChanged(isDarkMode) }
    }
    
    override fun e(reason: Int) {
        forEachReentrant<e_2> { it.e(reason) }
    }
    
    override fun j() {
        forEachReentrant<c_2> { it.j() }
    }
    
    override fun onInteractionChanged(userApi: Boolean, isCameraMoving: Boolean) {
        forEachReentrant<CameraListener> { it.onInteractionChanged(userApi, isCameraMoving) }
    }
    
    override fun d(latLng: LatLng) {
        forEachReentrant<f_2> { it.d(latLng) }
    }

    override fun shouldHandleMarker(markerId: MarkerApi): Boolean {
        val aMarker: DelegatingMarker = markers.get(markerId as MarkerContract) ?: return false
        val list = listeners.getOrPutReentrant(MarkerFilter::class)
        return list.any { listener -> (listener as MarkerFilter).shouldHandleMarker(aMarker) }
    }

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
        listeners.getOrPutReentrant(T::class).forEach { listener ->
            block(listener as T)
        }
    }
}
