/*
 * Supplies creation extras for the lazily created view model. When the owner offers a default
 * factory, its default extras are used; otherwise empty extras are returned. The owner must be a
 * ViewModelStoreOwner, or the cast fails.
 */
package app.savemap

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
	private val owner: Lazy<*>
) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		val value = owner.value as ViewModelStoreOwner
		val factoryOwner = value as? HasDefaultViewModelProviderFactory
		return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
	}
}
