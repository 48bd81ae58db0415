/*
 * Supplies ViewModel creation extras on demand, reading the owner from the lazy value only when
 * invoked.
 */
package app.edit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProvider(private val byOwnerLazyStore: Lazy<Any>) : Function0<Any> {
    override fun invoke(): Any {
        val storeOwner: ViewModelStoreOwner = byOwnerLazyStore.value as ViewModelStoreOwner

        // An owner without a default factory falls back to empty extras, but a value that is not a
        // ViewModelStoreOwner fails the cast above.
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

}
