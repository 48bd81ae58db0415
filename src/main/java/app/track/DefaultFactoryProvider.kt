/*
 * Wraps a lazily held owner as a zero-argument function that returns its ViewModel creation
 * extras, so the owner is resolved only when the function is invoked.
 */
package app.track

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(val ownerLazy: Lazy<*>) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Reading value forces the lazy on the first call, and a value that is not a
        // ViewModelStoreOwner throws ClassCastException here.
        val owner = (ownerLazy.value as ViewModelStoreOwner)
        // Owners without a default factory fall back to empty creation extras
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
