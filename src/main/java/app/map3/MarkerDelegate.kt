/*
 * Wraps a marker handle that may be null and turns each MarkerApi call into a binder transaction
 * on the handle's a field. With a null handle, construction logs a message, setters do nothing and
 * getters return defaults: rotation 0 and position (0, 0). Any RemoteException is handed to
 * C5.a_2, and its result is thrown.
 */
package app.map3

import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import app.gms.MarkerApi
import app.logging.Log2

class MarkerDelegate(val delegate: y3.c_2?) : MarkerApi {

    init {
        if (delegate == null) {
            Log2.log("Marker is null")
        }
    }

    override fun setRotation(rotation: Float) {
        delegate?.run {
            try {
                val binder = a as t3.a_2
                val parcel = binder.k()
                parcel.writeFloat(rotation)
                // Transaction 0x16 writes the rotation; 0x17 in the getter reads it back.
                binder.n(parcel, 0x16)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        delegate?.run {
            try {
                val binder = a as t3.a_2
                val parcel = binder.k()
                // The Boolean travels as an int, with 1 for visible and 0 for hidden.
                val int1 = if (visible) 1 else 0
                parcel.writeInt(int1)
                binder.n(parcel, 0xe)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    override val rotation: Float
        get() {
            val delegate = delegate ?: return 0f
            try {
                val binder = delegate.a as t3.a_2
                val parcel = binder.k()
                // j returns the reply parcel; the float is read before the parcel is recycled.
                val parcel3 = binder.j(parcel, 0x17)
                val float = parcel3.readFloat()
                parcel3.recycle()
                return float
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }

    override val position: LatLng
        get() {
            val delegate = delegate ?: return LatLng(0.0, 0.0)
            return try {
                val binder = delegate.a as t3.a_2
                val parcel = binder.j(binder.k(), 0x4)
                // The reply is decoded with LatLng.CREATOR; a null result is replaced by (0, 0),
                // so callers always get a LatLng.
                val latLng = t3.p_2.a(parcel, LatLng.CREATOR) as LatLng?
                parcel.recycle()
                if (latLng == null) LatLng(0.0, 0.0) else latLng
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }

    override fun remove() {
        delegate?.run {
            try {
                val binder = a as t3.a_2
                // Transaction 1 with an empty parcel takes the marker off the map.
                binder.n(binder.k(), 1)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    override fun setPosition(latLng: LatLng) {
        delegate?.run {
            try {
                val binder = a as t3.a_2
                val parcel = binder.k()
                t3.p_2.c(parcel, latLng)
                binder.n(parcel, 0x3)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }
}
