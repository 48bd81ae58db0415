/*
 * Exposes BillingRepository state to the UI and starts purchase actions from it. Most properties
 * re-expose repository flows directly, a few wrap them in a StateFlow or in lazily built flows,
 * and subscriptionOptions turns product details into priced offers. On creation it runs
 * refreshIfStale and then collects historyFlow for the life of viewModelScope. launchSubscription
 * resolves an option to its details and hands off to launchBillingFlow2. openEditSubscription sets
 * the repository's refreshing flag, so the next refreshIfStale calls refreshPurchases.
 */
package app.billing2

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.callbacks.ConsumedTicketsCollector
import app.flow.ops.FlowLaunchCollector
import app.flow.SuspendCollector
import app.logging.Log2
import app.session.BillingRepository
import app.repository.ContinuationResultCallback
import geo.AppState
import app.subscription.SubscriptionOption
import app.subscription.SubscriptionPlan
import app.purchase.CanUseProductUseCase
import billing.BillingFlowParams
import billing.BillingResult
import billing.Nothing
import billing.Product
import billing.ProductDetails
import billing.SubscriptionUpdateParams
import com.obrotia.billing.google.R
import com.obrotia.maastokartat.preferences.UiStatePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.products.ProductStatus
import billing.Subscription
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.coroutines.resume

open class BillingViewModel @Inject constructor(
    private val appState: AppState,
    private val uiStatePrefs: UiStatePreferences,
    val billingRepository: BillingRepository,
    val canUseProductUseCase: CanUseProductUseCase,
) : ViewModel() {

    companion object {
        /**
         * Output follows the order of BillingProducts.allProducts, not of purchasedProductIds, so
         * a repeated id adds nothing extra and an empty id list gives an empty list. Example: type
         * subs, ids [a, c] and catalog a(subs), b(subs), c(inapp) give [a].
         */
        @JvmStatic fun filterPurchases(productType: String, purchasedProductIds: List<String>): ArrayList<Product> {
            val newList = mutableListOf<Product>()
            val productCatalog = BillingProducts.allProducts
            val iterator = productCatalog.iterator()
            while (iterator.hasNext()) {
                val product = iterator.next()
                if (product.productType == productType && purchasedProductIds.contains(product.productId)) {
                    newList.add(product)
                }
            }
            return newList as ArrayList<Product>
        }
    }

    val activePurchases = billingRepository.connectionFlow

    val productDetailsState = billingRepository.refreshingFlow

    @JvmField val subscriptionDetailsState = billingRepository.cachedSkus

    val subscriptionOptionsState = billingRepository.allProductDetailsFlow

    val purchaseUpdates = billingRepository.purchasesFlow

    /**
     * launchBillingFlow2 reads its current value to find a subscription that is already held.
     */
    private val connectionState = billingRepository.combinedState

    @JvmField val productsState = billingRepository.productDetailsFlow

    private val purchaseFlow = billingRepository.historyFlow

    /**
     * Reads false until the wrapped flow emits while a collector is subscribed.
     */
    val hasPremiumAccess: StateFlow<Boolean> = (SuspendCollector(purchaseFlow, 2) as Flow<Boolean>).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        false
    )

    @JvmField val subscriptionSummary = SuspendCollector(subscriptionOptionsState, 3)

    @JvmField val productsAvailable = FlowLaunchCollector(purchaseUpdates, this, 1)

    /**
     * Each lazy value is built on first access and then reused. The subscription and
     * subscriptionState getters read primaryOptions and tertiaryOptions, so repeated reads return
     * the same object.
     */
    @JvmField val primaryOptions = lazy(ProvidersLambda(this, 0))

    @JvmField val secondaryOptions = lazy(ProvidersLambda(this, 1))

    val tertiaryOptions = lazy(ProvidersLambda(this, 2))

    val purchaseInProgress = MutableStateFlow(false)

    init {
        // refreshIfStale finishes before historyFlow collection starts. collect then suspends
        // until viewModelScope is cancelled, and an exception from the refresh keeps the
        // collection from starting.
        viewModelScope.launch {
            refreshIfStale()
            billingRepository.historyFlow.collect(ConsumedTicketsCollector(this@BillingViewModel))
        }
    }

    /**
     * Only subscriptions get update parameters. The first connectionState entry of type subs whose
     * purchase is in state 1 counts as held. If none is held, or the held product is chosen again,
     * plain params are sent. The launch result is only logged and is never returned.
     */
    fun launchBillingFlow2(activity: BaseActivity, productDetails: ProductDetails, offerToken: String?, isOfferPersonalized: Boolean) {
        var subscriptionUpdateParams: SubscriptionUpdateParams? = null
        if (productDetails.productType == "subs") {
            val ownedProduct = connectionState.value.firstOrNull {
                it.details.productType == "subs" && it.purchase?.purchaseState == 1
            }
            val purchase = ownedProduct?.purchase
            val ownedProductId = ownedProduct?.details?.productId
            val newProductId = productDetails.productId
            // Example: holding an id from deferredSourceProductIds and choosing
            // deferredTargetProduct gives mode 6. Holding A and choosing B in any other case gives
            // 5, with A's token attached.
            if (ownedProductId != newProductId && purchase != null) {
                // Replacement mode for switching from the currently owned subscription
                val replacementMode = if (newProductId == BillingProducts.deferredTargetProduct.productId &&
                    BillingProducts.deferredSourceProductIds.contains(ownedProductId)
                ) 6 else 5
                subscriptionUpdateParams = SubscriptionUpdateParams(purchase.purchaseToken, replacementMode)
            }
        }

        val params = BillingFlowParams(productDetails, offerToken, isOfferPersonalized, subscriptionUpdateParams)

        Log2.debug("Launching billing flow, params = $params")

        val launchResult = billingRepository.launchBillingFlow(activity, params)

        Log2.debug("Billing flow launch result = $launchResult")
    }

    /**
     * Searches only the current snapshot. If the details haven't loaded or the id is absent, it
     * logs an error and starts no flow.
     */
    fun launchSubscription(activity: BaseActivity, subscriptionOption: SubscriptionOption) {
        val productId = subscriptionOption.productId
        val productDetails = subscriptionOptionsState.value.firstOrNull { it.productId == productId }
        if (productDetails == null) {
            Log2.error("Product details for $productId not found")
        } else {
            launchBillingFlow2(activity, productDetails, subscriptionOption.offerToken, subscriptionOption.isOfferPersonalized)
        }
    }

    suspend fun openEditSubscription(activity: BaseActivity, productId: String): BillingResult {
        // Set first so the next refreshIfStale skips the updatePurchases path and calls
        // refreshPurchases.
        billingRepository.refreshing = true
        return suspendCancellableCoroutine<BillingResult> {
            val callback = ContinuationResultCallback(it)
            val packageName = activity.packageName ?: ""
            val str = activity.getString(R.string.edit_subscription_url_format, productId, packageName)
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(str)))
            // OK is returned as soon as the view intent is started, before the user does anything
            // on the opened page.
            callback.onResult(BillingResult.OK)
        }
    }

    suspend fun refreshPurchases() {
        billingRepository.refreshPurchases()
    }

    /**
     * Returns without work while refreshingState is true. updatePurchases runs only when
     * refreshing is false, connectionState equals Nothing.INSTANCE and the last refresh is at most
     * 3600000 ms (one hour) old. Any other case calls refreshPurchases. Example: a last refresh 30
     * minutes ago gives updatePurchases, and one 90 minutes ago gives refreshPurchases.
     */
    suspend fun refreshIfStale() {
        if (billingRepository.refreshingState.value) return
        if (!billingRepository.refreshing && billingRepository.connectionState.value == Nothing.INSTANCE) {
            if (System.currentTimeMillis() - billingRepository.lastRefreshTime <= 3600000L) {
                billingRepository.updatePurchases()
                return
            }
        }
        billingRepository.refreshPurchases()
    }

    suspend fun showInAppMessages2(activity: BaseActivity) {
        // Suspends until the continuation passed to InAppMessageCallback is resumed, or resumes at
        // once when the result code isn't 0. The flag and timestamp below are written after either
        // path, but not if the coroutine is cancelled while waiting.
        suspendCancellableCoroutine<Unit> { continuation ->
            val reference = WeakReference(continuation)
            val listener = InAppMessageCallback(reference)
            val result = billingRepository.showInAppMessages(activity, listener)
            if (result.responseCode != 0) {
                Log2.warn("Billing in-app message flow not started")
                continuation.resume(Unit)
            } else {
                Log2.debug("Billing in-app message flow started")
            }
        }
        val now = System.currentTimeMillis()
        appState.inAppMessagesShown = true
        uiStatePrefs.billingInAppMessagesCheckTimestamp = now
    }

    /** A purchase flow failed and the failure isn't acknowledged yet. */
    val purchaseState: Flow<Boolean> =
        billingRepository.historyFlow.map { tickets -> tickets.any { it is Subscription && !it.isConsumed } }

    /** A purchase of a Plus plan waits for its payment. */
    val pendingPurchase: Flow<Boolean> = billingRepository.purchasesFlow.map { purchases ->
        purchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PENDING && purchase.productIds.any { it in AllowedLists.subscriptionIds }
        }
    }

    /** The state of the Plus subscription (StateSuspendFunction, kind 0). */
    @Suppress("UNCHECKED_CAST")
    val subscriptionState: Flow<ProductStatus>
        get() = tertiaryOptions.value as Flow<ProductStatus>

    /** The offers of the Plus plans that Google Play returned. */
    val subscriptionOptions: Flow<List<SubscriptionOption>> = subscriptionOptionsState.map(::subscriptionOptions)

    val billingHelpVisible = MutableStateFlow(false)

    /** The details of the owned Plus subscription, if there is one. */
    @Suppress("UNCHECKED_CAST")
    val subscription: Flow<ProductDetails?>
        get() = primaryOptions.value as Flow<ProductDetails?>

    /**
     * Keeps products listed in AllowedLists.subscriptionIds and makes one option per offer, priced
     * by the offer's first phase. first() and last() expect each offer to have at least one
     * pricing phase.
     */
    private fun subscriptionOptions(details: List<ProductDetails>): List<SubscriptionOption> =
        details.filter { it.productId in AllowedLists.subscriptionIds }.flatMap { product ->
            val plan = SubscriptionPlan(product.details)
            val offers = product.details.subscriptionOfferDetails.orEmpty()
            // The base plan's price: the recurring phase of the offer without an introductory phase
            val basePrice = offers.minOfOrNull { it.pricingPhases.pricingPhaseList.last().priceAmountMicros }
            offers.map { offer ->
                val phase = offer.pricingPhases.pricingPhaseList.first()
                // Truncated percentage below basePrice: a base of 3000000 micros and a first phase
                // of 2000000 give 33. An equal or higher price, or a zero or missing base, gives
                // null.
                val discount = if (basePrice != null && basePrice > 0 && phase.priceAmountMicros < basePrice)
                    ((basePrice - phase.priceAmountMicros) * 100 / basePrice).toInt() else null
                SubscriptionOption(plan, offer.offerToken, phase.formattedPrice, discount)
            }
        }
}
