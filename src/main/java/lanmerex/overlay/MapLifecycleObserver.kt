/*
 * One observer class serves several owners, chosen by idx. In each branch target is cast to the
 * type that branch needs, so an idx paired with the wrong target throws ClassCastException. Branch
 * 0 drives a LanmeRexView's delegate through the whole lifecycle. Branches 2 and 3 act once and
 * then remove themselves.
 */
package lanmerex.overlay

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import com.obrotia.maps.LanmeRexView
import g8.m_2
import p2.g_2

class MapLifecycleObserver(val idx: Int, val target: Any) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner, event: Lifecycle.Event
    ) {
        when (idx) {
            0 -> {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        (target as LanmeRexView).apply {
                            restoreRequested = true
                            // The registry comes from the nearest saved-state owner in the view
                            // tree; if there is none, creation throws.
                            findViewTreeSavedStateRegistryOwner()?.savedStateRegistry?.run {
                                registerSavedStateProvider(savedStateKey) {
                                    Bundle().also { delegate.onSaveInstanceState(it) }
                                }
                                // The provider registered above saves the delegate's state into a
                                // new Bundle under savedStateKey. On a first creation nothing is
                                // stored under that key, so onCreate receives null.
                                delegate.onCreate(consumeRestoredStateForKey(savedStateKey))
                                // The listener is only stored here; ON_DESTROY unregisters it from
                                // the context.
                                memoryTrimListener = MemoryTrimListener(this@apply)
                            } ?: throw IllegalStateException("Saved state registry not found from parents")
                        }
                    }

                    Lifecycle.Event.ON_START -> (target as LanmeRexView).delegate.onStart()
                    Lifecycle.Event.ON_RESUME -> (target as LanmeRexView).delegate.onResume()
                    Lifecycle.Event.ON_PAUSE -> (target as LanmeRexView).delegate.onPause()
                    Lifecycle.Event.ON_STOP -> (target as LanmeRexView).delegate.onStop()
                    Lifecycle.Event.ON_DESTROY -> {
                        (target as LanmeRexView).apply {
                            // The delegate is destroyed first, and a null memoryTrimListener is
                            // skipped.
                            delegate.onDestroy()
                            memoryTrimListener?.let {
                                context.unregisterComponentCallbacks(it)
                            }
                        }
                    }

                    else -> Unit
                }
            }

            // Only ON_STOP matters here, and a fragment without a view is skipped.
            1 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    (target as Fragment).view?.cancelPendingInputEvents()
                }
            }

            2 -> {
                // ON_CREATE must be the first event this observer sees; any other event throws.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw IllegalStateException("Next event must be ON_CREATE, it was $event")
                }
                // The observer removes itself before restoring, so the restore runs once.
                source.lifecycle.removeObserver(this)
                (target as SavedStateHandlesProvider).performRestore()
            }

            3 -> {
                target as ComponentActivity
                // The store is filled only while empty: first from the one retained in the last
                // non-configuration instance, otherwise with a new ViewModelStore.
                if (target._viewModelStore == null) {
                    val nc = target.lastNonConfigurationInstance as ComponentActivity.NonConfigurationInstances?
                    if (nc != null) {
                        target._viewModelStore = nc.viewModelStore
                    }
                    if (target._viewModelStore == null) {
                        target._viewModelStore = ViewModelStore()
                    }
                }
                // The observer is removed after its first event, whatever that event is.
                target.lifecycleRegistry.removeObserver(this)
            }

            4 -> {
                // Other events leave the target untouched.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    val b = (target as m_2)
                    b.a = null
                    b.b = null
                }
            }

            else -> (target as g_2).b(false)
        }
    }
}
