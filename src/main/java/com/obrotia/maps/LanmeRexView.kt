package com.obrotia.maps

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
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
    var memoryTrimListener: MemoryTrimListener? = null
    var map: DelegatingMap? = null
    var pendingCallbacks: MutableList<StyleCallback>? = ArrayList()
    lateinit var delegate: MapViewApi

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

    private val lifecycleForwarder = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            restoreRequested = true
            val registry = findViewTreeSavedStateRegistryOwner()?.savedStateRegistry
            registry?.registerSavedStateProvider(savedStateKey) { Bundle().also { delegate.onSaveInstanceState(it) } }
            delegate.onCreate(registry?.consumeRestoredStateForKey(savedStateKey))
            memoryTrimListener = MemoryTrimListener(this@LanmeRexView).also { context.registerComponentCallbacks(it) }
        }

        override fun onStart(owner: LifecycleOwner) = delegate.onStart()

        override fun onResume(owner: LifecycleOwner) = delegate.onResume()

        override fun onPause(owner: LifecycleOwner) = delegate.onPause()

        override fun onStop(owner: LifecycleOwner) = delegate.onStop()

        override fun onDestroy(owner: LifecycleOwner) {
            delegate.onDestroy()
            memoryTrimListener?.let { context.unregisterComponentCallbacks(it) }
        }
    }
}
