package app.flow2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

/** The coroutine scope of [owner]'s lifecycle, in the call form the list fragments use. */
internal fun getOrCreateLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.getOrCreateLifecycleScope()
