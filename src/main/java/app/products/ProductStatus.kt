package app.products

/**
 * Purchase state of a subscription product (Plus, or the product of the detail dialog) as the shop screens show it:
 * whether it is [purchased] now, whether Google Play offers it ([isAvailable]), how many one-time products are owned,
 * whether its purchase is [active] (renewing) and whether it was ever bought before.
 */
data class ProductStatus(
    val purchased: Boolean,
    val isAvailable: Boolean,
    val purchaseCount: Int = 0,
    @JvmField val active: Boolean,
    val hasPurchasedBefore: Boolean,
) {
    val isActive: Boolean get() = active
}
