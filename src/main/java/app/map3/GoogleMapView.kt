/*
 * A FrameLayout that hosts a map through a helper built from the given options and relays the
 * host's lifecycle calls to it. Once the helper holds a map delegate in its a field, each call
 * goes to that delegate's binder as a numbered transaction. Before that, onCreate, onStart and
 * onResume go through the helper's d with a deferred action, while onPause, onStop and onDestroy
 * call its c with a number. Map-ready and map-loaded callbacks are handed to the delegate at once
 * or queued in the helper's i list. Touch interception records whether a finger is down and tells
 * a listener when that changes.
 */
package app.map3

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.StrictMode
import android.view.MotionEvent
import android.widget.FrameLayout
import lanmerex.overlay.MapStyleListener
import lanmerex.overlay.PendingMapCallback
import lanmerex.overlay.StyleCallback
import app.gms.MapViewApi
import app.maps.GoogleMapProvider
import com.google.android.gms.maps.GoogleMapOptions

class GoogleMapView(
    context: Context,
    val lifecycle: androidx.lifecycle.t_2,
    options: GoogleMapOptions,
    val provider: GoogleMapProvider
) : FrameLayout(context), MapViewApi {
    var touchListener: MapStyleListener? = null
    val mapHelper = w3.n_2(this, context, options)
    var touching = false

    override fun onInitialize() {
    }

    override fun getMapAsync2(styleCallback: StyleCallback) {
        // The cast accepts only a PendingMapCallback; any other StyleCallback throws
        // ClassCastException here, before the thread check runs.
        val callback = MapReadyCallback(styleCallback as PendingMapCallback, this)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("getMapAsync() must be called on the main thread")
        }
        // A non-null a means the map already exists, so the callback goes straight to it through
        // n.
        val delegate = mapHelper.a
        if (delegate != null) {
            delegate.n(callback)
        } else {
            // No map yet; the callback runs once the map is ready.
            mapHelper.i.add(callback)
        }
    }

    override fun onResume() {
        mapHelper.d(null, n3.f_2(mapHelper, 1))
    }

    override fun onPause() {
        // Transaction 4 on the map binder; with no delegate the helper's c is called with 5
        // instead.
        mapHelper.a?.run {
            try {
                val binder = u as x3.o_2
                val parcel = binder.k()
                binder.n(parcel, 0x4)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        } ?: mapHelper.c(5)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // With a delegate, state is copied into a fresh bundle, sent as transaction 7, and the
        // returned state is copied back into the caller's bundle; with none, the helper's saved
        // bundle b is merged in.
        mapHelper.a?.run {
            try {
                val bundle2 = Bundle()
                x3.j_2.b(bundle, bundle2)
                val binder = u as x3.o_2
                val parcel = binder.k()
                t3.p_2.c(parcel, bundle2)
                val parcel2 = binder.j(parcel, 0x7)
                // A nonzero leading int means the reply carries a bundle; with zero, bundle2 keeps
                // the values copied in before the call.
                if (parcel2.readInt() != 0) {
                    bundle2.readFromParcel(parcel2)
                }
                // The reply parcel is recycled only after everything has been read from it.
                parcel2.recycle()
                x3.j_2.b(bundle2, bundle)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        } ?: mapHelper.b?.let { bundle2 ->
            bundle.putAll(bundle2)
        }
    }

    override fun setOnMapLoadedCallback(callback: w3.g_2) {
        val loadedCallback = MapLoadedCallback(callback)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("getMapAsync() must be called on the main thread")
        }
        // Uses the same pattern as getMapAsync2: direct delivery when a delegate exists, else the
        // callback is queued in the helper's i list.
        val delegate = mapHelper.a
        if (delegate != null) {
            delegate.n(loadedCallback)
        } else {
            // No map yet; the callback runs once the map is ready.
            mapHelper.i.add(loadedCallback)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Thread policy checks are lifted while the map is created and restored in finally, so
        // they come back even when creation throws.
        val policy = StrictMode.getThreadPolicy()
        val policy2 = StrictMode.ThreadPolicy.Builder(policy).permitAll().build()
        StrictMode.setThreadPolicy(policy2)
        try {
            mapHelper.d(bundle, n3.e_2(mapHelper, bundle))
            // When creation left no delegate, the view itself is passed to n3.a_2.b.
            if (mapHelper.a == null) {
                n3.a_2.b(this)
            }
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    override fun getProviderName(): String? {
        return provider.name
    }

    override fun onDestroy() {
        mapHelper.a?.run {
            try {
                val binder = u as x3.o_2
                val parcel = binder.k()
                binder.n(parcel, 0x5)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        } ?: mapHelper.c(1)
    }

    override fun onStart() {
        mapHelper.d(null, n3.f_2(mapHelper, 0))
    }

    override fun onStop() {
        mapHelper.a?.run {
            try {
                val binder = u as x3.o_2
                val parcel = binder.k()
                binder.n(parcel, 0xd)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        } ?: mapHelper.c(4)
    }

    override fun onLowMemory() {
        // Unlike the other lifecycle calls, there is no fallback here; without a delegate, low
        // memory is ignored.
        mapHelper.a?.run {
            try {
                val binder = u as x3.o_2
                val parcel = binder.k()
                binder.n(parcel, 0x6)
            } catch (e: RemoteException) {
                throw C5.a_2(e)
            }
        }
    }

    init {
        isClickable = true
        var scale = context.resources.displayMetrics.density
    }

    // Tracks whether the map is being touched and reports changes to the listener
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The local shadows the field, and any other action keeps the previous state, so a move
        // leaves the flag as it was.
        var touching: Boolean
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touching = false
            }
            else ->{
                touching = this.touching
            }
        }
        // The listener hears only changes; for example, a second ACTION_DOWN without an up in
        // between sends nothing.
        if (this.touching != touching) {
            this.touching = touching
            touchListener?.onTouching(touching)
        }
        // Tracking never changes the return value; whether the event is intercepted is left to
        // FrameLayout.
        return super.onInterceptTouchEvent(event)
    }

    fun setOnTouchingMapListener(onTouchListener: MapStyleListener?) {
        touchListener = onTouchListener
    }
}
