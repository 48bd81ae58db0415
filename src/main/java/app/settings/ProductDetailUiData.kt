package app.settings

import app.purchase.PurchaseIssue
import app.subscription.SubscriptionState

/**
 * Represents the user interface related state of [ProductDetailFragment].
 */
data class ProductDetailUiData(
    val isPurchasedPermanently : Boolean,
    val plusSubscriptionState: SubscriptionState,
    val productSubscriptionState: SubscriptionState? = null,
    val subscriptionOptions: List<OptionInfo> = emptyList(),
    val purchaseIssue: PurchaseIssue = PurchaseIssue.NONE,
    val showPurchaseIssue: Boolean = false,
    val showBillingHelpDialog: Boolean = false
)
