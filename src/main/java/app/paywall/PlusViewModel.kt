package app.paywall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import geo.AppState
import app.flow2.FlowTransform
import app.common.Resource
import app.flow2.MappedFlow
import app.track.SwitchedProvider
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
    val fromList = savedStateHandle.get<Boolean>("from_list") == true

    val purchaseIssue = DerivedFlow(
        purchaseState,
        MappedFlow(loadingState, 5).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false),
        FlowTransform(3, 2),
        1
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.NONE)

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

    val uiData: Flow<PlusSubscriptionUiData> =
        combine(
            subscriptionState,
            subscriptionOptions,
            billingHelpVisible,
            activePurchases,
            CombineLambda(this, remoteConfigRepository)
        )

    val uiState: StateFlow<Resource> by lazy(SwitchedProvider(9, this))

    companion object
}
