package app.map3

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import app.logging.Log2
import app.maps.GoogleMapProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import lanmerex.api.MapViewApi
import lanmerex.overlay.MapStyleListener
import lanmerex.overlay.StyleCallback
import loading.OnMapLoadedCallback

/**
 * The Google map view of a LanmeRexView: Google's own MapView plus the app's part of GoogleMapView
 * (split from that class, into which R8 had merged Google's MapView internals; those stay out).
 */
internal class GoogleMapHostView(
    context: Context,
    val lifecycle: LifecycleOwner,
    options: GoogleMapOptions,
    val provider: GoogleMapProvider,
) : MapView(context, options), MapViewApi {
    var touchListener: MapStyleListener? = null
    var touching = false

    init {
        isClickable = true
    }

    override fun getProviderName(): String? = provider.id

    override fun onCreate(bundle: Bundle?) = super<MapView>.onCreate(bundle)

    override fun onResume() = super<MapView>.onResume()

    override fun onPause() = super<MapView>.onPause()

    override fun onLowMemory() = super<MapView>.onLowMemory()

    override fun loadStyle(callback: StyleCallback) {
        // GoogleMapView's MapReadyCallback wrapped the ready GoogleMap in the Google MapDelegate, which the tree lacks.
        getMapAsync { Log2.error("Google map ready, but there is no Google MapDelegate to hand it on") }
    }

    override fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        getMapAsync { map -> map.setOnMapLoadedCallback(callback?.let { GoogleMap.OnMapLoadedCallback(it::onMapLoaded) }) }
    }

    // Tracks whether the map is being touched and reports changes to the listener
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val touching = when (event.action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> false
            else -> this.touching
        }
        if (this.touching != touching) {
            this.touching = touching
            touchListener?.onTouching(touching)
        }
        return super.onInterceptTouchEvent(event)
    }

    fun setOnTouchingMapListener(onTouchListener: MapStyleListener?) {
        touchListener = onTouchListener
    }
}
