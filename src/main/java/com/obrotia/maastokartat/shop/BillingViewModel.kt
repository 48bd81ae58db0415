/*
 * Exposes the billing state held by BillingRepository to the UI, and starts purchases,
 * subscription changes and refreshes. The repository's StateFlows are passed through unchanged,
 * wrapped in OwnedProductsFlow and ProductFlow, then lazily combined into paired flows and a
 * four-element uiState list. On creation the view model starts a conditional refresh and then
 * collects purchase history into PurchaseOwnedCheck for as long as viewModelScope lives. A
 * purchase goes from purchaseSubscription to launchBillingFlow, which decides whether an active
 * subscription is replaced before the repository is called.
 */
package com.obrotia.maastokartat.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bd.SubscriptionOption
import com.obrotia.billing.google.R
import app.purchase.CanUseProductUseCase
import gb.BillingRepository
import ib.BillingFlowRequest
import ib.BillingResponse
import ib.CatalogProduct
import ib.ProductInfo
import ib.ProductPurchase
import ib.ProductStatus
import ib.ProductsLoaded
import ib.PurchaseInfo
import ib.PurchaseRecord
import ib.PurchaseUpdate
import ib.SubscriptionUpdate
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import vc.ProductCatalog
import logging.Logger

class BillingViewModel
@Inject
constructor(
    val billingRepository: BillingRepository,
    val canUseProductUseCase: CanUseProductUseCase,
) : ViewModel() {
    val productStatus: StateFlow<ProductStatus> = billingRepository.productStatus

    val connected: StateFlow<Boolean> = billingRepository.connected

    val purchasedProductIds: StateFlow<List<String>> = billingRepository.purchasedProductIds

    val productDetails: StateFlow<List<ProductInfo>> = billingRepository.productDetails

    val purchases: StateFlow<List<PurchaseInfo>> = billingRepository.purchases

    val subscriptionDetails: StateFlow<List<ProductPurchase>> = billingRepository.subscriptionDetails

    val purchaseUpdates: StateFlow<List<PurchaseUpdate>> = billingRepository.purchaseUpdates

    val purchaseHistory: StateFlow<List<PurchaseRecord>> = billingRepository.purchaseHistory

    val productsFlow: OwnedProductsFlow = OwnedProductsFlow(productDetails)

    val purchasesFlow: ProductFlow = ProductFlow(purchases, this)

    // Lazy, so the combine is built only on first access; each emission pairs the latest values of
    // both flows, and nothing is emitted until each has emitted once.
    val subscriptionFlow by lazy {
        combine(purchasesFlow, productsFlow) { purchases, products ->
            purchases to products
        }
    }

    val productFlow by lazy {
        combine(purchasesFlow, purchaseUpdates) { purchases, purchaseUpdates ->
            purchases to purchaseUpdates
        }
    }

    // Emits an untyped list in a fixed order: purchased ids, purchases, subscription pair, product
    // pair, so consumers must index it in that order.
    val uiState by lazy {
        combine(
            purchasedProductIds,
            purchasesFlow,
            subscriptionFlow,
            productFlow,
        ) { purchasedProductIds, purchases, subscription, product ->
            listOf(purchasedProductIds, purchases, subscription, product)
        }
    }

    init {
        viewModelScope.launch {
            refreshIfNeeded()
            // refreshIfNeeded launches its own coroutine, so this collect does not wait for the
            // refresh; purchaseHistory is a StateFlow, so the collect keeps running until the
            // scope is cancelled.
            billingRepository.purchaseHistory.collect(PurchaseOwnedCheck(this@BillingViewModel))
        }
    }

    // handle purchase or subscription
    fun purchaseSubscription(activity: FragmentActivity, subscriptionOption: SubscriptionOption) {
        // Matches by productId only; if the details are not loaded yet, the request is logged and
        // dropped.
        val details = productDetails.value.find { it.productId == subscriptionOption.productId }
        if (details == null) {
            Logger.error("Product details for ${subscriptionOption.productId} not found")
            return
        }
        launchBillingFlow(activity, details, subscriptionOption.offerToken, subscriptionOption.canMigrate)
    }

    fun launchBillingFlow(
        activity: FragmentActivity,
        productDetails: ProductInfo,
        contractOfferToken: String?,
        canMigrate: Boolean,
    ) {
        // Only a subscription purchase can replace an existing purchase; other product types get
        // no SubscriptionUpdate.
        val updateOldSubInfo = if (productDetails.productType == "subs") {
            // enableUpgrade
            val updateTarget = subscriptionDetails.value.find {
                it.product.productType == "subs" && it.purchase?.purchaseState == 1
            }
            val updateOldAccountId = updateTarget?.purchase
            val updateOldProductId = updateTarget?.product?.productId
            // No update is built when the held product is the one being bought or when there is no
            // active purchase. For example, holding a low product and buying the high one gives 6,
            // while holding the high one and buying a low one gives 5.
            if (updateOldProductId != productDetails.productId && updateOldAccountId != null) {
                // 6 = deferred replacement, 5 = charge full price
                val replacementMode = if (productDetails.productId == ProductCatalog.highProduct.productId && ProductCatalog.lowProductIds.contains(updateOldProductId)) {
                    6
                } else {
                    5
                }
                SubscriptionUpdate(updateOldAccountId.purchaseToken, replacementMode)
            } else {
                null
            }
        } else {
            null
        }

        val params = BillingFlowRequest(productDetails, contractOfferToken, canMigrate, updateOldSubInfo)
        // The result is only logged and is not returned to the caller.
        val result = billingRepository.launchBillingFlow(activity, params)

        Logger.debug("Billing flow launch result = $result")
    }

    suspend fun openEditSubscriptionPage(
        activity: Activity,
        productId: String,
    ): BillingResponse {
            // Set before leaving the app so the next refreshIfNeeded reloads outside the hourly
            // window and picks up changes made on the external page.
            billingRepository.needsRefresh = true
            val uri =
                Uri.parse(
                    activity.getString(
                        R.string.edit_subscription_url_format,
                        productId,
                        activity.packageName?: "",
                    ),
                )
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

        // Returned as OK once startActivity returns; it says nothing about what the user does on
        // the page.
        val result = BillingResponse.OK

        Logger.debug("openEditSubscriptionPage, result = $result")

        return result
    }

    fun refresh() {
        viewModelScope.launch { billingRepository.refresh() }
    }

    fun refreshIfNeeded() {
        viewModelScope.launch {
            val currentTime = System.currentTimeMillis()

            // The refresh is skipped only when all three conditions hold. For example, with
            // products loaded and no flag set, a last refresh 30 minutes ago is skipped, while one
            // 61 minutes ago triggers a refresh.
            if (
                !billingRepository.needsRefresh &&
                billingRepository.mutableProductStatus.value == ProductsLoaded &&
                currentTime - billingRepository.lastRefreshTime <= 1000 * 60 * 60 // 60 minutes
            ) {
                return@launch
            } else {
                billingRepository.refresh()
            }
        }
    }

    companion object {
        // Catalog products of the given group that are among the purchased product ids.
        @JvmStatic
        fun getProductsWithFilterActivePurchaseState(group: String?, purchasedProductIds: List<String>): ArrayList<CatalogProduct> {
            // A null group matches only products whose group is null; the result is a new
            // ArrayList in catalog order.
            return ProductCatalog.products.filterTo(ArrayList()) {
                it.group == group && purchasedProductIds.contains(it.productId)
            }
        }
    }

}
