/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner. The first call resolves the
 * owner, and an owner that does not implement HasDefaultViewModelProviderFactory yields
 * CreationExtras.Empty.
 */
package app.ui3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazyOwner(private val viewModelLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = viewModelLazy.value
        return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras 
            ?: CreationExtras.Empty
    }
}
