package app.track

import app.base.BaseActivity
import app.paywall.PlusFragment
import app.paywall.manageSubscription
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The paywall's "manage subscription" action: opens the store's subscription page from [frag]'s activity.
 * Split from the R8-merged provider of this package (its index 8).
 */
class ManageSubscriptionAction(private val frag: PlusFragment) : () -> Any? {
    override operator fun invoke(): Any? {
        val viewModel = frag.viewModel
        val activity = frag.requireActivity()

        viewModel.viewModelScope.launch {
            manageSubscription(viewModel, activity as BaseActivity)
        }
        return Unit
    }
}
