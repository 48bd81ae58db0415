/*
 * Returns the owner's default creation extras when the owner has a default factory, otherwise
 * CreationExtras.Empty.
 */
package app.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
  owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  private val owner = owner
  /**
   * The owner is resolved on the first invoke, not at construction, and the same instance is
   * reused after that.
   */
  override fun invoke(): CreationExtras {
    return (owner.value as? HasDefaultViewModelProviderFactory)?.run {
      defaultViewModelCreationExtras
    }
      ?: CreationExtras.Empty
  }
}
