/*
 * One snapshot of paywall state: subscription status, options, purchase issue, and issue and
 * help-dialog visibility.
 */
package app.paywall

import app.purchase.SubscriptionState
import app.ui.UiState
import app.purchase.SubscriptionOption

data class PlusSubscriptionUiData(
    val subscriptionState: SubscriptionState,
    val subscriptionOptions: List<SubscriptionOption>,
    val purchaseIssue: UiState?,
    val showPurchaseIssue: Boolean,
    val showBillingHelpDialog: Boolean
)
