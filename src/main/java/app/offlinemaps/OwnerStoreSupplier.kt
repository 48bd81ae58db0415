package app.offlinemaps

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the owner's default view model creation extras, or empty extras when the owner
 * has no default factory.
 */
object OwnerStoreSupplier {
    /**
     * The lambda reads the Lazy only when invoked, so the owner is not created before extras are
     * actually requested.
     */
    val Lazy<ViewModelStoreOwner>.defaultViewModelExtras: () -> CreationExtras
        get() = {
            val value = value
            (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
