package app.billing

import app.adapter.AccountIdentifiers
import com.android.billingclient.api.BillingResult
import billing.Purchase2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2

fun b_2.toProductInfo(): BillingResult =
    BillingResult(a, b ?: "")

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
        pendingPurchaseUpdate?.let { AccountIdentifiers(it.purchaseToken, it.products) },
        originalJson
    )
