package app.productlist.ui

import app.common.Resource
import billing.Choice
import billing.Holder
import billing.Nothing
import billing.Unknown

/**
 * The onboarding's state for the billing repository's [refreshing] and [connection] state (as the paywall's
 * PlusViewModel.productState): its data the ids of the products owned.
 */
internal fun OnboardingViewModel.productState(refreshing: Boolean, connection: Choice): Resource<List<String>> {
    val owned = billingRepository.cachedSkus.value
    return when {
        refreshing || connection is Unknown -> Resource.Loading(owned, refreshing)
        connection is Nothing -> Resource.Success(owned)
        else -> Resource.Error((connection as? Holder)?.value?.debugMessage ?: "")
    }
}
