package app.purchase

import app.session.BillingRepository
import javax.inject.Inject

class GetPurchasedProductsUseCase @Inject constructor(
    private val billingRepository: BillingRepository
)
