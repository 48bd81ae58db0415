package billing

/** The app's copy of a Play product's details; [details] is Play's own object, which launching the purchase flow needs. */
data class ProductDetails(
    @JvmField val productId: String,
    @JvmField val productType: String,
    @JvmField val details: com.android.billingclient.api.ProductDetails,
) {
    constructor(details: com.android.billingclient.api.ProductDetails) : this(details.productId, details.productType, details)
}
