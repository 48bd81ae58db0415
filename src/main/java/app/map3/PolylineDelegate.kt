/*
 * Wraps a polyline handle and forwards each call to its a field, cast to t3.g_2. Transactions are
 * 1 to remove, 3 for points and 0xb for visibility. Code 0xb means z-index in the polygon wrapper,
 * so these codes belong to each interface and cannot be copied between wrappers.
 */
package app.map3

import android.os.RemoteException
import app.gms.PolygonContract
import com.google.android.gms.maps.model.LatLng

class PolylineDelegate(val delegate: y3.e_2) : PolygonContract {

    override fun remove() {
        (delegate.a as t3.g_2).let { binder ->
            try {
                binder.n(binder.k(), 0x1)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    override fun setPoints(points: List<LatLng>) {
        (delegate.a as t3.g_2).let { binder ->
            try {
                val parcel = binder.k()
                parcel.writeTypedList(points)
                binder.n(parcel, 0x3)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        (delegate.a as t3.g_2).let { binder ->
            try {
                val parcel = binder.k()
                // Visibility is sent as the int 1 or 0.
                val int1 = if (visible) 1 else 0
                parcel.writeInt(int1)
                binder.n(parcel, 0xb)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }
}
