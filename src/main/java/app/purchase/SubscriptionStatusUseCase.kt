package app.purchase

import app.session.BillingRepository
import javax.inject.Inject

class SubscriptionStatusUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase
)
