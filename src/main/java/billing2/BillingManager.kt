package billing2

import android.app.Application
import app.adapter.PendingPurchasesParams
import app.billing.api.PurchasesListener
import app.billing.api.PurchasesUpdatedListener
import app.registry2.ForwardingCallback
import billingsetup.AlternateBillingClient
import billingsetup.BillingClientBuilder
import billingsetup.BuilderConfig
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProductDetails
import javax.inject.Inject
import app.logging.Log2

class BillingManager @Inject constructor(application: Application) : PurchasesUpdatedListener {
    companion object {
        /** Calls the specified action, logging and rethrowing any exception it throws. */
        @JvmStatic
        fun (() -> Any?).notifyListener() {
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
    val billingClient: BillingClientImpl

    init {
        val purchasesUpdatedCallback = ForwardingCallback(5, this)
        val builder = BillingClientBuilder(application)
        BuilderConfig(0)
        builder.pendingPurchasesParams = PendingPurchasesParams()
        builder.listener = purchasesUpdatedCallback
        if ((builder.listener as ForwardingCallback?) == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if ((builder.pendingPurchasesParams as PendingPurchasesParams?) == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        billingClient = if ((builder.listener as ForwardingCallback?) != null) {
            val params = builder.pendingPurchasesParams as PendingPurchasesParams
            val listener = builder.listener as ForwardingCallback
            if (builder.useAlternateClient()) {
                AlternateBillingClient(params, application, listener)
            } else {
                BillingClientImpl(params, application, listener)
            }
        } else {
            val params = builder.pendingPurchasesParams as PendingPurchasesParams
            if (builder.useAlternateClient()) {
                AlternateBillingClient(params, application)
            } else {
                BillingClientImpl(params, application)
            }
        }
    }
}
