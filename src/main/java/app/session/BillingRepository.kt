package app.session

import app.billing.toProductInfo
import app.billing.toPurchaseRecord
import app.connectivity.ConnectionChecker
import app.logging.Log2
import app.storage.di.BillingModule
import billing.BillingResult
import billing.Choice
import billing.Holder
import billing.Nothing
import billing.BillingFlowParams
import billing.Product
import billing.ProductDetails
import billing.Purchase2
import billing.Subscription
import billing.Ticket
import billing.Unknown
import billing2.BillingManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import android.app.Activity
import kotlin.coroutines.resume
import com.android.billingclient.api.BillingResult as PlayBillingResult

/**
 * Purchases of the app's [products] in Google Play, through the Play Billing client of [billingManager].
 * A product counts as purchased only when Google Play has returned a purchased (not pending)
 * purchase of it; until then, and whenever the billing service can't be reached, nothing is purchased.
 */
class BillingRepository @JvmOverloads constructor(
    val billingManager: BillingManager,
    val products: List<Product>,
    val connectionChecker: ConnectionChecker,
    /** The graph's signature check (app.storage.di.BillingModule); a purchase it refuses is not owned. */
    val purchaseSecurity: BillingModule.PurchaseSecurity? = null,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Ids of the purchased products. */
    val cachedSkus = MutableStateFlow<List<String>>(emptyList())

    /** [Unknown] before the first load, [Nothing] once loaded, [Holder] with the failing result otherwise. */
    val connectionState = MutableStateFlow<Choice>(Unknown.INSTANCE)

    val refreshingState: StateFlow<Boolean> = MutableStateFlow(false)

    val connectionFlow: StateFlow<Choice> get() = connectionState

    val refreshingFlow: StateFlow<Boolean> get() = refreshingState

    /** Details of the app's products that Google Play knows. */
    val allProductDetailsFlow = MutableStateFlow<List<ProductDetails>>(emptyList())

    /** The purchases Google Play returned last, purchased or pending. */
    val purchasesFlow = MutableStateFlow<List<Purchase2>>(emptyList())

    /** Each product's details with its purchase, if there is one. */
    val combinedState = MutableStateFlow<List<ProductPurchase>>(emptyList())

    /** The latest purchase of each product ever bought with this Google account. */
    val productDetailsFlow = MutableStateFlow<List<PurchaseHistoryRecord>>(emptyList())

    /** Outcomes of purchase flows: a [Subscription] holds the result of each flow that failed. */
    val historyFlow = MutableStateFlow<List<Ticket>>(emptyList())

    /** Set when purchases may have changed outside the app (Google Play opened), so the next check reloads. */
    var refreshing = false

    var lastRefreshTime = 0L

    init {
        billingManager.listeners.add(BillingRepositoryListener(this))
    }

    fun isPurchased(productId: String): Boolean = cachedSkus.value.contains(productId)

    /** Reloads the product details and the purchases. */
    suspend fun refreshPurchases() {
        val refreshingFlow = refreshingState as MutableStateFlow<Boolean>
        refreshingFlow.value = true
        try {
            if (!connectionChecker.isConnected()) {
                Log2.warn("No network connection, purchases not refreshed")
                refreshing = true
                return
            }
            val result = connect()
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                connectionState.value = Holder(result.toProductInfo())
                return
            }
            for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                val productList = products.filter { it.productType == type }.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(type).build()
                }
                if (productList.isEmpty()) continue
                val details = billingManager.billingClient.queryProductDetails(
                    QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                )
                details.productDetailsList?.forEach { billingManager.productDetails[it.productId] = it }
                val history = billingManager.billingClient.queryPurchaseHistory(
                    QueryPurchaseHistoryParams.newBuilder().setProductType(type).build()
                )
                if (history.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    productDetailsFlow.value = productDetailsFlow.value.filter { record ->
                        record.products.none { id -> products.any { it.productId == id && it.productType == type } }
                    } + history.purchaseHistoryRecordList.orEmpty()
                }
            }
            allProductDetailsFlow.value = billingManager.productDetails.values.map(::ProductDetails)
            if (updatePurchases()) {
                connectionState.value = Nothing.INSTANCE
                lastRefreshTime = System.currentTimeMillis()
                refreshing = false
            }
        } finally {
            refreshingFlow.value = false
        }
    }

    /** Reloads the purchases of both product types; false when Google Play could not be asked. */
    suspend fun updatePurchases(): Boolean {
        if (connect().responseCode != BillingClient.BillingResponseCode.OK) return false
        val purchases = ArrayList<Purchase2>()
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val result = billingManager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build()
            )
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                connectionState.value = Holder(result.billingResult.toProductInfo())
                return false
            }
            result.purchasesList.mapTo(purchases, Purchase::toPurchaseRecord)
        }
        setPurchases(purchases)
        return true
    }

    suspend fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase2>?) {
        Log2.debug("Purchases updated, result = $result, purchases = $purchases")
        if (result.code != BillingClient.BillingResponseCode.OK) historyFlow.value = historyFlow.value + Subscription(result)
        if (result.code == BillingClient.BillingResponseCode.OK && purchases != null) {
            setPurchases(purchases + purchasesOfOtherProducts(purchases))
        } else if (result.code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            updatePurchases()
        }
    }

    suspend fun consumePurchase(purchase: Purchase2) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = billingManager.billingClient.consumePurchase(params)
        Log2.debug("Consumed purchase ${purchase.orderId}, result = ${result.billingResult.responseCode}")
    }

    private var purchaseRecords: List<Purchase2> = emptyList()

    // Purchases this update does not mention keep their earlier state.
    private fun purchasesOfOtherProducts(update: List<Purchase2>): List<Purchase2> {
        val updated = update.flatMap { it.productIds }
        return purchaseRecords.filter { record -> record.productIds.none { it in updated } }
    }

    private suspend fun setPurchases(purchases: List<Purchase2>) {
        purchaseRecords = purchases
        val owned = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && purchaseSecurity?.verify(it) != false
        }
        for (purchase in owned.filter { !it.isAcknowledged }) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val result = billingManager.billingClient.acknowledgePurchase(params)
            Log2.debug("Acknowledged purchase ${purchase.orderId}, result = ${result.responseCode}")
        }
        cachedSkus.value = owned.flatMap { it.productIds }.distinct()
        purchasesFlow.value = purchases
        combinedState.value = allProductDetailsFlow.value.map { details ->
            ProductPurchase(details, purchases.firstOrNull { details.productId in it.productIds })
        }
    }

    /** Opens Google Play's purchase flow of [params]' product. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productParams = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(params.productDetails.details)
        params.offerToken?.let { productParams.setOfferToken(it) }
        val flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setIsOfferPersonalized(params.isOfferPersonalized)
        params.subscriptionUpdateParams?.let {
            flowParams.setSubscriptionUpdateParams(
                com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(it.purchaseToken)
                    .setSubscriptionReplacementMode(it.replacementMode)
                    .build()
            )
        }
        return billingManager.billingClient.launchBillingFlow(activity, flowParams.build()).toProductInfo()
    }

    /** Lets Google Play show its transactional messages (e.g. a declined payment) over [activity]. */
    fun showInAppMessages(activity: Activity, listener: InAppMessageResponseListener): PlayBillingResult {
        val params = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
            .build()
        return billingManager.billingClient.showInAppMessages(activity, params, listener)
    }

    private suspend fun connect(): PlayBillingResult {
        val client = billingManager.billingClient
        if (client.isReady) return PlayBillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        return suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: PlayBillingResult) {
                    Log2.debug("Billing setup finished, result = ${result.responseCode}")
                    if (continuation.isActive) continuation.resume(result)
                }

                override fun onBillingServiceDisconnected() {
                    Log2.debug("Billing service disconnected")
                }
            })
        }
    }
}

/** A product's [details] with its [purchase], if it has one. */
data class ProductPurchase(val details: ProductDetails, val purchase: Purchase2?)
