package app.productlist.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

// Hands out the owner's default creation extras, or the empty extras when the owner has no default factory.
internal class LazyViewModelStore(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) :
    () -> Any {
    /**
     * The owner is resolved on each call, never at construction.
     */
    override fun invoke(): Any {
        val it = lazyOwner.value
        return if (it is HasDefaultViewModelProviderFactory) (it as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
