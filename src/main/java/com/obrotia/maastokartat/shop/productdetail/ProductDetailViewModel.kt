/*
 * Reads the product id and other navigation arguments, then narrows the shared billing flows to
 * that one product. The owned purchase and the matching product detail feed the transforms for
 * purchase updates, item state and selected items. A separate state combines connection and
 * product status into the screen's UI state.
 */
package com.obrotia.maastokartat.shop.productdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.shop.BillingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.purchase.CanUseProductUseCase
import gb.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import pd.UiState
import vc.ProductCatalog

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
) : BillingViewModel(billingRepository, canUseProductUseCase) {

    val productId = savedStateHandle.get<String>("product_id") ?: ""
    val productData = savedStateHandle.get<String>("product_data")
    val fromList = savedStateHandle.get<Boolean>("from_list") ?: false
    val targetActivity = savedStateHandle.get<String>("target_activity")

    /**
     * This is computed once at construction and is false when the catalog has no entry for the id.
     */
    val isSubscription = ProductCatalog.products.find { it.id == productId }?.type == "subs"

    // A purchase counts only when it contains this product and its state is 1.
    private val ownedPurchaseFlow = purchasesFlow
        .map { products -> products.find { it.entries.contains(productId) && it.state == 1 } }
    /**
     * The flow emits null while no product detail carries this id.
     */
    private val itemsFlow = productDetails
        .map { items -> items.find { it.id == productId } }
    /**
     * Recomputed on each emission of the owned purchase or of the purchase updates.
     */
    private val productsState by lazy {
        combine(ownedPurchaseFlow, purchaseUpdates) { purchase, update ->
            productsTransform(purchase, update)
        }
    }

    /**
     * This emits nothing until all four flows have emitted at least once, and then recomputes on
     * any later change.
     */
    private val itemsState by lazy {
        combine(
            purchasedProductIds,
            ownedPurchaseFlow,
            itemsFlow,
            productsState
        ) { ids, purchase, item, state ->
            itemsTransform(ids, purchase, item, state)
        }
    }
    /**
     * Recomputed when either the owned purchase or the product detail changes, and either may be
     * null.
     */
    val selectedItems by lazy {
        combine(
            ownedPurchaseFlow,
            itemsFlow
        ) { purchase, item ->
            selectedItemsFlow(purchase, item)
        }
    }

    /**
     * It follows the same pattern as the Plus screen: mapLatest drops a stale productDetailState
     * call, and the state starts as Loading(0) until the first pair is mapped.
     */
    val uiState3 by lazy {
        combine(connected, productStatus, ::Pair)
            .mapLatest { (isConnected, status) -> productDetailState(isConnected, status) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = UiState.Loading(0)
            )
    }
}
