/*
 * Derives a purchase state for one product from four flows: a nullable product, the product
 * status, the connection flag and the subscription details with their purchase info.
 */
package com.obrotia.maastokartat.shop

import app.purchase.CanUseProductUseCase
import gb.BillingRepository
import ib.BillingError
import ib.NoProductStatus
import ib.Product
import ib.ProductDetails
import ib.ProductDetailsWithPurchase
import ib.ProductStatusError
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ProductDetailViewModelOld @Inject constructor(
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
) : BillingViewModel(billingRepository, canUseProductUseCase) {

    /**
     * Idle covers three cases: no product, connected, and NoProductStatus. Error may carry a
     * billing error.
     */
    sealed class PurchaseState {
        object Idle : PurchaseState()
        data class Purchased(val productDetailsWithPurchase: ProductDetailsWithPurchase) :
            PurchaseState()

        data class NotPurchased(val productDetails: ProductDetails) : PurchaseState()
        data class Error(val result: BillingError? = null) : PurchaseState()
    }

    init {
        combine(
            MutableStateFlow<Product?>(null),
            productStatus,
            connected,
            subscriptionDetails,
        ) { product, purchaseState, connected, purchases ->
            if (product == null) return@combine PurchaseState.Idle
            // A match needs both id and type to be equal, so an entry with the same id but another
            // type is not found.
            val productWithPurchase = purchases.find {
                it.productDetails.productId == product.id && it.productDetails.productType == product.type
            }
            when {
                connected -> PurchaseState.Idle
                purchaseState == NoProductStatus -> PurchaseState.Idle
                purchaseState is ProductStatusError -> PurchaseState.Error(purchaseState.error)
                productWithPurchase != null && productWithPurchase.purchased ->
                    PurchaseState.Purchased(productWithPurchase)
                productWithPurchase != null -> PurchaseState.NotPurchased(productWithPurchase.productDetails)
                else -> PurchaseState.Error()
            }
        }
    }
}
