package app.settings

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.billing.BillableProduct
import app.billing2.StateSuspendFunction
import app.common.Resource
import app.common.Success
import app.products.ProductStatus
import app.purchase.CanUseProductUseCase
import app.purchase.UiState
import app.session.BillingRepository
import billing.Holder
import billing.Nothing
import billing.Product
import billing.ProductDetails
import billing.Purchase2
import billing.Subscription
import billing.Unknown
import com.android.billingclient.api.Purchase
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.utils.DeepLink
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * View model of [ProductDetailFragment]: the purchase state of the product the dialog was opened for
 * (its arguments "product_id", "product_data", "from_list", "after_purchase_link", "return_link"),
 * the state of the Plus subscription, and the purchase flow of the product.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class BillingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appState: AppState,
    uiStatePrefs: UiStatePreferences,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
) : app.billing2.BillingViewModel(appState, uiStatePrefs, billingRepository, canUseProductUseCase) {

    @JvmField
    val productId: String = savedStateHandle.get<String>("product_id") ?: ""

    private val productData: String? = savedStateHandle.get<String>("product_data")

    private val fromList: Boolean = savedStateHandle.get<Boolean>("from_list") ?: false

    private val afterPurchaseLink = MutableStateFlow(savedStateHandle.get<DeepLink>("after_purchase_link"))

    private val returnLink: DeepLink? = savedStateHandle.get<DeepLink>("return_link")

    /** The purchased product ids ([BillingRepository.productIds]). */
    val purchases: BillingRepository get() = billingRepository

    /** This product's details in Google Play, once loaded. */
    private val details: Flow<ProductDetails?> =
        billingRepository.allProductDetailsFlow.map { list -> list.firstOrNull { it.productId == productId } }

    /** The latest purchase of this product, purchased or pending. */
    private val productPurchase: Flow<Purchase2?> =
        billingRepository.purchasesFlow.map { list -> list.firstOrNull { productId in it.productIds } }

    private val purchasedBefore: Flow<Boolean> =
        combine(productPurchase, billingRepository.productDetailsFlow) { purchase, history ->
            purchase != null || history.any { productId in it.products }
        }

    /** The subscription state of this product (StateSuspendFunction, kind 1). */
    @Suppress("UNCHECKED_CAST")
    val productState: Flow<ProductStatus> = combine(
        billingRepository.cachedSkus,
        productPurchase,
        details,
        purchasedBefore,
        StateSuspendFunction(this, null, 1) as suspend (List<String>, Purchase2?, ProductDetails?, Boolean) -> ProductStatus
    )

    /** The product the dialog suggests buying instead: the Plus subscription when this product isn't one of its plans. */
    val suggestedProduct: Lazy<Flow<Product?>> = lazy {
        billingRepository.allProductDetailsFlow.map { list ->
            BillableProduct.plus.takeIf { plus -> plus.productId != productId && list.any { it.productId == plus.productId } }
        }
    }

    private val issueHidden = MutableStateFlow(false)

    private val billingHelpShown = MutableStateFlow(false)

    /** A failed purchase flow not yet acknowledged, or a purchase of this product still pending. */
    val purchaseIssue: Flow<UiState> = combine(
        billingRepository.historyFlow,
        productPurchase,
        issueHidden
    ) { tickets, purchase, hidden ->
        when {
            hidden -> UiState.NONE
            tickets.any { it is Subscription && !it.isConsumed } -> UiState.PURCHASE_FAILED
            purchase?.purchaseState == Purchase.PurchaseState.PENDING -> UiState.PENDING_PURCHASE
            else -> UiState.NONE
        }
    }

    /** The dialog's state (StateSuspendFunction, kind 2), with this product's subscription state when it is a subscription. */
    @Suppress("UNCHECKED_CAST")
    private val productUiState: Flow<Resource<ProductDetailUiData>> = combine(
        combine(
            billingRepository.cachedSkus,
            tertiaryOptions.value as Flow<ProductStatus>,
            purchaseIssue,
            billingHelpShown,
            StateSuspendFunction(this, null, 2) as suspend (List<String>, ProductStatus, UiState, Boolean) -> Resource<ProductDetailUiData>
        ),
        productState,
        details
    ) { resource, state, details ->
        val data = resource.data
        if (data != null && details?.productType == "subs") Success(data.copy(productSubscriptionState = state)) else resource
    }

    private val uiState: StateFlow<Resource<ProductDetailUiData>> by lazy {
        combine(billingRepository.refreshingFlow, billingRepository.connectionFlow, ::Pair)
            .transformLatest { (refreshing, connection) ->
                when {
                    refreshing || connection is Unknown -> emit(Resource.Loading(uiState.value.data, refreshing))
                    connection is Nothing -> emitAll(productUiState)
                    else -> emit(Resource.Error((connection as? Holder)?.value?.debugMessage ?: ""))
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Resource.Loading())
    }

    fun uiState(): StateFlow<Resource<ProductDetailUiData>> = uiState

    /** The product's name in Google Play, or its id until the details are loaded. */
    fun displayName(): StateFlow<String> =
        details.map { it?.details?.name ?: productId }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), productId)

    /** Whether a purchase flow is under way. */
    fun isProcessing(): StateFlow<Boolean> = purchaseInProgress

    fun isLaunchedFromList(): Boolean = fromList

    fun productData(): String? = productData

    fun afterPurchaseLink(): DeepLink? = afterPurchaseLink.value

    fun clearAfterPurchaseLink() {
        afterPurchaseLink.value = null
    }

    fun returnLink(): DeepLink? = returnLink

    fun showPurchaseIssue() {
        issueHidden.value = false
    }

    fun hidePurchaseIssue() {
        billingRepository.historyFlow.value.forEach { it.markConsumed() }
        issueHidden.value = true
    }

    fun showBillingHelpDialog() {
        billingHelpShown.value = true
    }

    fun hideBillingHelpDialog() {
        billingHelpShown.value = false
    }

    /** Opens Google Play's page for managing this product's subscription. */
    fun manageSubscriptions(activity: Activity) {
        if (activity is BaseActivity) viewModelScope.launch { openEditSubscription(activity, productId) }
    }

    /** Starts Google Play's purchase flow of [productId] (a subscription with its first offer). */
    suspend fun purchase(activity: Activity, productId: String) {
        val productDetails = billingRepository.allProductDetailsFlow.value.firstOrNull { it.productId == productId }
        if (productDetails == null || activity !is BaseActivity) return
        val offerToken = productDetails.details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        issueHidden.value = false
        launchBillingFlow2(activity, productDetails, offerToken, false)
    }

    suspend fun refresh() {
        refreshIfStale()
    }
}
