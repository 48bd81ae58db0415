package app.billing2

import billing.Product

/** The catalog (AllowedLists) as the billing view model reads it. */
object BillingProducts {
    @Suppress("UNCHECKED_CAST")
    val allProducts: List<Product> get() = AllowedLists.allProducts as List<Product>

    /** Switching to the recurring yearly Plus plan from the non-recurring one takes effect when the old plan ends. */
    val deferredTargetProduct: Product get() = AllowedLists.SUBSCRIPTION_SKUS.last()

    val deferredSourceProductIds: List<String> get() = listOf(AllowedLists.SUBSCRIPTION_SKUS.first().productId)
}
