package app.track

import app.common.Resource
import app.productlist.ui.OnboardingViewModel
import app.productlist.ui.productState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Makes the onboarding's ui state: the product state for the billing connection and purchases, shared while observed.
 * Split from the R8-merged provider of this package (its index 12).
 */
internal class OnboardingUiStateProvider(private val viewModel: OnboardingViewModel) : () -> Any? {
    @OptIn(ExperimentalCoroutinesApi::class)
    override operator fun invoke(): Any? {
        // Pair the product details with the active purchases and share the derived state
        val productDetailsWithSubscription =
            combine(
                viewModel.productDetailsState,
                viewModel.activePurchases,
                ::Pair
            ).mapLatest { (details, purchases) ->
                viewModel.productState(details, purchases)
            }.stateIn(
                scope = viewModel.viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = Resource.Loading()
            )

        return productDetailsWithSubscription
    }
}
