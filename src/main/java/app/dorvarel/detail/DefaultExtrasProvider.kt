package app.dorvarel.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras lazily; a default factory's extras are used when present, otherwise
 * empty extras.
 */
class DefaultExtrasProvider(private val lazyViewModel: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * Returns the default creation extras of the owner, or empty
     * [CreationExtras] if the owner has no default factory.
     */
    override fun invoke(): CreationExtras {
        // Reading the lazy value here, not in the constructor, delays creating the owner until
        // extras are first requested.
        val owner = lazyViewModel.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
