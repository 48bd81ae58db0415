package app.billing.api

import billing.BillingResult
import billing.Purchase2

/** Listener that billing2.BillingManager tells about purchase updates from Google Play. */
interface PurchasesListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase2>?)
}
