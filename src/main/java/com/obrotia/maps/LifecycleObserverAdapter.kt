/*
 * Drives a LanmeRexMapView's delegate from a lifecycle owner's events, forwarding start, resume,
 * pause, stop and destroy one to one. On create, it also links the delegate's instance state to
 * the view tree's saved-state registry and stores component callbacks that destroy later
 * unregisters.
 */
package com.obrotia.maps

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.findViewTreeSavedStateRegistryOwner

import callbacks.MapComponentCallbacks

class LifecycleObserverAdapter(val view: LanmeRexMapView) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The owner is searched from the view up through its parents. A missing owner
                // throws IllegalStateException with this message.
                val owner = checkNotNull(view.findViewTreeSavedStateRegistryOwner()) {
                    "Saved state registry not found from parents"
                }
                val savedStateRegistry = checkNotNull(owner.savedStateRegistry) {
                    "Saved state registry not found from parents"
                }
                // The registry rejects a second provider under the same key, so ON_CREATE must not
                // run twice for one view key.
                savedStateRegistry.registerSavedStateProvider(
                    LanmeRexMapView.savedStateKey(view),
                    SavedStateRegistry.SavedStateProvider {
                        Bundle().also { view.delegate.onSaveInstanceState(it) }
                    }
                )
                // This returns null on a fresh start and returns the saved Bundle only once,
                // because consuming it removes it.
                val savedInstance = savedStateRegistry.consumeRestoredStateForKey(LanmeRexMapView.savedStateKey(view))
                view.delegate.onCreate(savedInstance)
                view.componentCallbacks = MapComponentCallbacks(view)
            }

            Lifecycle.Event.ON_START -> view.delegate.onStart()
            Lifecycle.Event.ON_RESUME -> view.delegate.onResume()
            Lifecycle.Event.ON_PAUSE -> view.delegate.onPause()
            Lifecycle.Event.ON_STOP -> view.delegate.onStop()
            Lifecycle.Event.ON_DESTROY -> {
                view.delegate.onDestroy()
                // The safe call skips unregistering when no callbacks object was stored.
                view.componentCallbacks?.let { view.context.unregisterComponentCallbacks(it) }
            }

            else -> {}
        }
    }
}
