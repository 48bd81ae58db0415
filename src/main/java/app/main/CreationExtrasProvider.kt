package app.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProvider(
    private val lazyOwner: Lazy<*>,
) : () -> Any? {
    // Takes the extras from the owner when it has a default factory, otherwise the fallback value
    override fun invoke(): Any? {
        // A non-null value that is not a ViewModelStoreOwner throws ClassCastException here, while
        // null falls through to Empty.
        val owner = lazyOwner.value as ViewModelStoreOwner?
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
