/*
 * Backs the Plus paywall on top of BillingViewModel. Subscription state, options, help visibility
 * and active purchases are combined into PlusSubscriptionUiData, and productState turns refresh
 * and connection state into a Resource. User actions leave through purchaseFlow: selectOption
 * emits a UserChoice that the fragment answers with connectBillingAndPurchase, and a watcher on
 * cached SKUs emits PurchasesChanged when an allowed subscription id appears. Other methods toggle
 * the help flag, retry refreshing purchases and clear handled purchase history.
 */
package app.paywall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import geo.AppState
import app.ui3.PurchaseStateCoroutine
import app.common.Resource
import billing.Choice
import app.track.PlusUiStateProvider
import app.purchase.CanUseProductUseCase
import app.purchase.DerivedFlow
import app.purchase.HasPlusSubscriptionUseCase
import app.remoteconfig.RemoteConfig
import app.session.BillingRepository
import app.billing2.BillingViewModel
import app.ui.UiState
import com.obrotia.maastokartat.preferences.UiStatePreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.billing2.AllowedLists
import app.purchase.SubscriptionOption
import billing.Holder
import billing.Nothing
import billing.ProductDetails
import billing.Subscription
import billing.Unknown
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class PlusViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appState: AppState,
    uiStatePrefs: UiStatePreferences,
    remoteConfigRepository: RemoteConfig,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
    hasPlusSubscriptionUseCase: HasPlusSubscriptionUseCase
) : BillingViewModel(appState, uiStatePrefs, billingRepository, canUseProductUseCase) {

    val plusSubscriptionUseCase = hasPlusSubscriptionUseCase
    /**
     * A missing argument reads as false, since null == true is false.
     */
    val fromList = savedStateHandle.get<Boolean>("from_list") == true

    /**
     * Starts as UiState.NONE and runs its upstream only while it has subscribers.
     */
    val purchaseIssue = DerivedFlow<Boolean, Boolean, UiState>(
        purchaseState,
        pendingPurchase.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false),
        PurchaseStateCoroutine(3, null, 2),
        1
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.NONE)

    /**
     * Nine features, each from a string resource id, built once per view model.
     */
    val features = listOf(
        PlusFeature(2131952262),
        PlusFeature(2131952259),
        PlusFeature(2131952257),
        PlusFeature(2131952261),
        PlusFeature(2131952255),
        PlusFeature(2131952254),
        PlusFeature(2131952256),
        PlusFeature(2131952253),
        PlusFeature(2131952260)
    )

    /**
     * combine emits only after all four sources have emitted once, then again whenever any of them
     * changes.
     */
    val uiData: Flow<PlusSubscriptionUiData> =
        combine(
            subscriptionState,
            subscriptionOptions,
            billingHelpVisible,
            activePurchases,
            CombineLambda(this, remoteConfigRepository)
        )

    /**
     * Built on first access, after construction has finished; the cast to StateFlow is unchecked.
     */
    @Suppress("UNCHECKED_CAST") val uiState: StateFlow<Resource<*>> by lazy { PlusUiStateProvider(this)() as StateFlow<Resource<*>> }

    /** The purchase events the paywall acts on: an option chosen, or the Plus subscription purchased. */
    val purchaseFlow = MutableSharedFlow<PurchaseFlowState>(extraBufferCapacity = 1)

    /**
     * Example: cached ids go [], [], [plus id] and map to false, false, true; distinctUntilChanged
     * gives false, true; drop(1) removes the first false; filter keeps true, so one
     * PurchasesChanged is sent. If the very first value already holds an allowed id, it is
     * dropped, so an existing subscription does not close the paywall.
     */
    init {
        viewModelScope.launch {
            billingRepository.cachedSkus
                .map { ids -> ids.any { it in AllowedLists.subscriptionIds } }
                .distinctUntilChanged()
                .drop(1)
                .filter { it }
                .collect { purchaseFlow.emit(PurchaseFlowState.PurchasesChanged) }
        }
    }

    /** The paywall's state for the billing repository's [refreshing] and [connection] state. */
    suspend fun productState(refreshing: Boolean, connection: Choice): Resource<PlusSubscriptionUiData> {
        @Suppress("UNCHECKED_CAST")
        val current = uiState.value.data as PlusSubscriptionUiData?
        return when {
            // Loading keeps the last shown data while refreshing; Nothing waits for the next
            // combined uiData. Any other Choice becomes Error with the holder's debug message, or
            // an empty message when it is not a Holder or has no value.
            refreshing || connection is Unknown -> Resource.Loading(current, refreshing)
            connection is Nothing -> Resource.Success(uiData.first())
            else -> Resource.Error((connection as? Holder)?.value?.debugMessage ?: "")
        }
    }

    /** The user chose [option]: the fragment starts its purchase flow. */
    fun selectOption(option: SubscriptionOption) {
        // Returns without emitting when no loaded product details match the option's product id.
        val details = subscriptionOptionsState.value.firstOrNull { it.productId == option.productId } ?: return
        // tryEmit never suspends; if no collector exists the choice is lost, and if the single
        // extra buffer slot is full it is dropped.
        purchaseFlow.tryEmit(PurchaseFlowState.UserChoice(details, option.offerToken))
    }

    fun connectBillingAndPurchase(activity: FragmentActivity, productDetails: ProductDetails, offerToken: String?) {
        // Hosts that are not BaseActivity return without purchasing.
        if (activity !is BaseActivity) return
        viewModelScope.launch {
            // Both steps run in one coroutine, so the refresh completes before the billing flow is
            // launched.
            refreshIfStale()
            launchBillingFlow2(activity, productDetails, offerToken, false)
        }
    }

    fun retryBillingConnection() {
        viewModelScope.launch { refreshPurchases() }
    }

    fun openBillingHelp() {
        billingHelpVisible.value = true
    }

    fun closeBillingHelp() {
        billingHelpVisible.value = false
    }

    /** The failed purchase flows were shown: they no longer count as an issue. */
    fun clearPurchaseEvents() {
        val history = billingRepository.historyFlow
        // Every entry is marked consumed, then only non-Subscription entries are kept, for example
        // [Subscription, other] becomes [other].
        history.value.forEach { it.markConsumed() }
        history.value = history.value.filterNot { it is Subscription }
    }

    companion object
}
