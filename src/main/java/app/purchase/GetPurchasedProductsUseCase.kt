package app.purchase

import app.session.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class GetPurchasedProductsUseCase @Inject constructor(
    private val billingRepository: BillingRepository
) {
    /** The ids of the purchased products, updated as the store reports purchases. */
    operator fun invoke(): StateFlow<List<String>> = billingRepository.cachedSkus
}
