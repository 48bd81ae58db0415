/*
 * When the map is ready, stores it on holder, replays owner's queued callbacks in list order, then
 * clears the queue so none of them runs twice.
 */
package lanmerex.overlay

import com.obrotia.maps.LanmeRexView

class PendingMapCallback(val holder: LanmeRexView, val owner: LanmeRexView) : StyleCallback {
    override fun onMapReady(map: DelegatingMap) {
        holder.map = map
        owner.pendingCallbacks?.forEach {
            it.onMapReady(map)
        }
        owner.pendingCallbacks = null
    }
}
