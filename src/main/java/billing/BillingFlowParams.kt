package billing

/** What the purchase flow of a product is launched with (Play's BillingFlowParams, see app.session.BillingRepository.launchBillingFlow). */
data class BillingFlowParams(
    val productDetails: ProductDetails,
    val offerToken: String?,
    val isOfferPersonalized: Boolean,
    val subscriptionUpdateParams: SubscriptionUpdateParams?,
)
