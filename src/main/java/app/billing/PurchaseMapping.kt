/*
 * Converts Play Billing results and purchases into the app's own billing types, using an empty
 * string in place of a null debug message or order ID.
 */
package app.billing

import billing.BillingResult
import billing.PendingPurchaseUpdate
import billing.Purchase2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult as PlayBillingResult

fun PlayBillingResult.toProductInfo(): BillingResult =
    BillingResult(responseCode, debugMessage ?: "")

fun Purchase.toPurchaseRecord(): Purchase2 =
    Purchase2(
        products,
        orderId ?: "",
        packageName,
        purchaseState,
        purchaseTime,
        purchaseToken,
        quantity,
        signature,
        isAcknowledged,
        isAutoRenewing,
        pendingPurchaseUpdate?.let { PendingPurchaseUpdate(it.purchaseToken, ArrayList(it.products)) },
        originalJson
    )
