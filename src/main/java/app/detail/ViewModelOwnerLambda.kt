/*
 * Supplies CreationExtras from a lazily resolved owner. The first call resolves the owner. It
 * returns the owner's default extras if the owner has a default factory, otherwise
 * CreationExtras.Empty.
 */
package app.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelOwnerLambda(
    val lazyOwner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
