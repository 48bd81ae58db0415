package com.obrotia.maps

import androidx.lifecycle.Lifecycle
import lanmerex.api.MapViewApi

/** Whether the view's lifecycle owner is destroyed (its renderer's view is gone then). */
val LanmeRexView.destroyed: Boolean
    get() = lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED

/** Lets the renderer's view go of what it holds while the screen is stopped. */
fun MapViewApi.release() = onStop()
