package app.subscription

import com.android.billingclient.api.ProductDetails

/** A subscription plan: the Google Play product whose offers the paywall lists. */
data class SubscriptionPlan(val product: ProductDetails)

/**
 * One offer of a subscription [plan] that the shop screens list: the [offerToken] Google Play's purchase flow takes,
 * its formatted [price], and the discount from the plan's base price, if any.
 */
data class SubscriptionOption(
    val plan: SubscriptionPlan,
    val offerToken: String,
    val price: String,
    val discountPercent: Int? = null,
    val isOfferPersonalized: Boolean = false,
) {
    val productId: String get() = plan.product.productId
}
