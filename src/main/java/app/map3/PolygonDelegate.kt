/*
 * Wraps a polygon handle that must not be null and forwards each call to its a field, cast to
 * t3.d_2. Transactions are 1 to remove, 0xb for z-index and 3 for points. A RemoteException is
 * handed to C5.a_2 with a second argument 0.
 */
package app.map3

import android.os.RemoteException
import app.gms.PolygonApi
import com.google.android.gms.maps.model.LatLng

class PolygonDelegate(val delegate: y3.d_2) : PolygonApi {
    override fun remove() {
        (delegate.a as t3.d_2).let { binder ->
            try {
                binder.n(binder.k(), 0x1)
            } catch (e: RemoteException) {
                throw C5.a_2(e, 0)
            }
        }
    }

    override fun setZIndex(z: Int) {
        (delegate.a as t3.d_2).let { opts ->
            try {
                val parcel = opts.k()
                parcel.writeInt(z)
                opts.n(parcel, 0xb)
            } catch (e: RemoteException) {
                throw C5.a_2(e, 0)
            }
        }
    }

    override fun setPoints(points: List<LatLng>) {
        (delegate.a as t3.d_2).let { opts ->
            try {
                val obtainParcel = opts.k()
                // writeTypedList writes the list size followed by each LatLng, and the receiver
                // reads them back in the same order.
                obtainParcel.writeTypedList(points)
                opts.n(obtainParcel, 0x3)
            } catch (e: RemoteException) {
                throw C5.a_2(e, 0)
            }
        }
    }
}
