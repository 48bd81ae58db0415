package app.productlist.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.billing2.BillingViewModel
import app.common.Resource
import app.purchase.CanUseProductUseCase
import app.session.BillingRepository
import app.track.FlowMapper
import com.obrotia.maastokartat.preferences.UiStatePreferences
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

/** The shop's product list (graph case 20): which of the app's products the user owns. */
class ProductListViewModel @Inject constructor(
    appState: AppState,
    uiStatePrefs: UiStatePreferences,
    val savedStateHandle: SavedStateHandle,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
) : BillingViewModel(appState, uiStatePrefs, billingRepository, canUseProductUseCase) {

    /** The owned products as [ProductListUiData] (FlowMapper's case 17 over the purchased product ids). */
    val uiState: StateFlow<Resource<*>> = subscriptionDetailsState
        .transform<List<String>, Resource<*>> { ownedIds -> FlowMapper(this, 17, null).emit(ownedIds) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Resource.Loading<ProductListUiData>())
}
