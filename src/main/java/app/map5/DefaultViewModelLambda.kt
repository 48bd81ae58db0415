/*
 * Picks the ViewModel factory: the lazily resolved owner's default factory when it has one,
 * otherwise the fragment's own default factory.
 */
package app.map5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelLambda(
    private val subject: BaseMapFragment,
    private val activityViewModels: Lazy<ViewModelStoreOwner>,
    private val index: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // An owner that is not a HasDefaultViewModelProviderFactory becomes null here, which sends
        // the call to the fragment fallback.
        val owner = activityViewModels.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: subject.defaultViewModelProviderFactory
    }
}
