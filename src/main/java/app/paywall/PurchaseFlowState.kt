package app.paywall

import billing.ProductDetails

/** An event of the paywall's purchase flow. */
sealed class PurchaseFlowState {
    /** The Plus subscription was purchased. */
    object PurchasesChanged : PurchaseFlowState()

    /** The user chose the offer [offerDetails] (its offer token) of [productDetails]. */
    data class UserChoice(val productDetails: ProductDetails, val offerDetails: String?) : PurchaseFlowState()
}
