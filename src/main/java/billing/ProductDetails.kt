package billing

/** The app's copy of a Play product's details; [details] is Play's own object, which launching the purchase flow needs. */
data class ProductDetails(
    @JvmField val productId: String,
    @JvmField val productType: String,
    @JvmField val details: com.android.billingclient.api.ProductDetails,
) {
    constructor(details: com.android.billingclient.api.ProductDetails) : this(details.productId, details.productType, details)

    /** Whether Google Play offers the product for sale: a one-time price, or at least one subscription offer. */
    fun isAvailable(): Boolean =
        if (productType == "subs") !details.subscriptionOfferDetails.isNullOrEmpty() else details.oneTimePurchaseOfferDetails != null
}
