/*
 * Supplies view model creation extras and resolves the lazy owner only when invoked. It uses the
 * owner's default extras when the owner has a default factory, and CreationExtras.Empty otherwise.
 */
package app.ui2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazyInit(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val viewModelStoreOwner = this.lazyOwner.value
    val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
    return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
