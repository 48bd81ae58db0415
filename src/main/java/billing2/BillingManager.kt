/*
 * Owns the Play Billing client and fans purchase updates out to registered listeners. The client
 * is built with this class as its listener and pending one-time purchases enabled, so each update
 * lands in onPurchasesUpdated, which converts the result and purchases before calling each
 * listener.
 */
package billing2

import android.app.Application
import app.billing.api.PurchasesListener
import app.billing.toProductInfo
import app.billing.toPurchaseRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import app.logging.Log2

class BillingManager @Inject constructor(application: Application) : PurchasesUpdatedListener {
    companion object {
        /** Calls the specified action, logging and rethrowing any exception it throws. */
        @JvmStatic
        fun (() -> Any?).notifyListener() {
            // Rethrowing means one failing listener stops the loop in onPurchasesUpdated, so later
            // listeners miss that update.
            try {
                invoke()
            } catch (e: Exception) {
                Log2.tree.error(e, "Error during notifying listener.")
                throw e
            }
        }
    }

    val productDetails: LinkedHashMap<String, ProductDetails> = LinkedHashMap()

    val listeners = LinkedHashSet<PurchasesListener>()
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val list = purchases?.map(Purchase::toPurchaseRecord)
        // Iterates a copy, so a listener may add or remove listeners during the call; a null
        // purchase list is passed on as null.
        for (listener in listeners.toList()) {
            { listener.onPurchasesUpdated(result.toProductInfo(), list) }.notifyListener()
        }
    }
}
