package com.obrotia.maps

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import lanmerex.api.MapViewApi
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.MemoryTrimListener
import lanmerex.overlay.PendingMapCallback
import lanmerex.overlay.StyleCallback
import kotlinx.coroutines.launch

/**
 * The app's map view: creates the chosen renderer's view inside itself once the renderer is initialised, drives it
 * with [lifecycleOwner]'s lifecycle and hands the ready map to the callbacks waiting for it.
 */
class LanmeRexView(
    context: Context,
    val options: LanmeRexMapOptions,
    val lifecycleOwner: LifecycleOwner,
    providerId: String? = null,
) : FrameLayout(context) {
    val savedStateKey = "lanmerex_map_view"
    var restoreRequested = false
    var map: DelegatingMap? = null
    var pendingCallbacks: MutableList<StyleCallback>? = ArrayList()
    lateinit var delegate: MapViewApi

    /**
     * The renderer's memory-trim callbacks, registered with the context while set (set on the lifecycle's create by
     * [LifecycleObserverAdapter], unregistered by it on destroy).
     */
    var componentCallbacks: ComponentCallbacks? = null
        set(value) {
            field?.let { context.unregisterComponentCallbacks(it) }
            field = value
            value?.let { context.registerComponentCallbacks(it) }
        }

    var memoryTrimListener: MemoryTrimListener?
        get() = componentCallbacks as? MemoryTrimListener
        set(value) {
            componentCallbacks = value
        }

    // Drives the renderer's view with the owner's lifecycle (create with the saved state, start ... destroy)
    private val lifecycleForwarder = LifecycleObserverAdapter(this)

    init {
        lifecycleOwner.lifecycleScope.launch {
            val provider = LanmeRex.provider(providerId)
            provider.initializeOnce(context)
            delegate = provider.createMapView(context, lifecycleOwner, options)
            addView(delegate as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            lifecycleOwner.lifecycle.addObserver(lifecycleForwarder)
            delegate.loadStyle(PendingMapCallback(this@LanmeRexView, this@LanmeRexView))
        }
    }

    /** Hands the map to [callback] now if it is ready, else once it is. */
    fun getMapAsync(callback: StyleCallback) {
        val ready = map
        if (ready != null) callback.onMapReady(ready) else pendingCallbacks?.add(callback)
    }

    companion object {
        /** The key the view's renderer state is saved under in the saved-state registry. */
        fun savedStateKey(view: LanmeRexView): String = view.savedStateKey
    }
}
