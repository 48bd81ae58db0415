/*
 * Consumes a purchase through the view model's repository, then refreshes purchases. Any exception
 * is logged, not rethrown.
 */
package app.billing2

import app.logging.Log2
import billing.Purchase2

internal suspend fun PurchaseConsumer(groupId: BillingViewModel, purchase: Purchase2) {
    try {
        groupId.billingRepository.consumePurchase(purchase)
        groupId.refreshPurchases()
    } catch (e: Exception) {
        Log2.error(e, "Failed to consume purchase $purchase")
    }
}
