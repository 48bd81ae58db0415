package app.purchase

import app.billing2.AllowedLists
import app.session.BillingRepository
import javax.inject.Inject

/**
 * Reads productDetailsFlow's current value once, so the result does not follow later changes.
 */
class SubscriptionStatusUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase
) {
    /** Whether a Plus subscription was bought with this Google account once but is not in force now. */
    operator fun invoke(): Boolean =
        !hasPlusSubscriptionUseCase.hasPurchasedProduct() &&
            billingRepository.productDetailsFlow.value.any { record ->
                record.products.any { it in AllowedLists.subscriptionIds }
            }
}
