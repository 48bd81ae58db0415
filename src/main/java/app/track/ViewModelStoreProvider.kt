/*
 * Wraps a lazily held owner as a zero-argument function that returns that owner's ViewModelStore.
 * The owner is resolved only when the store is first requested, not when this object is built. An
 * integer stored alongside the lazy picks a branch in invoke.
 */
package app.track

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * ownerLazy must yield a ViewModelStoreOwner, or invoke throws ClassCastException. The Lambda base
 * is given arity 0 to match the function type it implements.
 */
class ViewModelStoreProvider(val ownerLazy: Lazy<*>, val field: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when(field) {
            // Reading ownerLazy.value initializes the lazy on first access. Under the Lazy
            // contract, later calls see the same owner.
            0 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            1 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            2 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            3 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            4 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            5 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            6 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            7 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            8 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            9 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            10 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            11 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            12 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            13 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            14 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            15 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            16 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            17 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            18 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            19 -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
            else -> return ((ownerLazy.value as ViewModelStoreOwner)).viewModelStore
        }
    }
}
