/*
 * Adds map layer data to the billing view model: a lazily built state flow of map info from the
 * tile layer catalog, the icon use case exposed unchanged, and the layer id read from saved state.
 */
package app.map7

import androidx.lifecycle.SavedStateHandle
import app.billing2.BillingViewModel
import geo.AppState
import app.mapinfo.MapInfoState
import app.purchase.CanUseProductUseCase
import app.session.BillingRepository
import app.tiles2.MapLayerIconUseCase
import app.maptiles.TileLayerCatalog
import com.obrotia.maastokartat.preferences.UiStatePreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MapLayerViewModel @Inject constructor(
    appState: AppState,
    uiStatePrefs: UiStatePreferences,
    savedStateHandle: SavedStateHandle,
    mapLayerRepository: TileLayerCatalog,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
    getMapLayerIconUseCase: MapLayerIconUseCase
) : BillingViewModel(appState, uiStatePrefs, billingRepository, canUseProductUseCase) {
    /**
     * Built on first access by passing this view model to the catalog.
     */
    val layerIcons: StateFlow<MapInfoState> by lazy {
        mapLayerRepository.uiStateFor(this)
    }
    val getMapLayerIconUseCase: MapLayerIconUseCase = getMapLayerIconUseCase
    /**
     * Falls back to an empty string when no "map_layer_id" argument was given.
     */
    val mapLayerId: String = savedStateHandle.get<String>("map_layer_id") ?: ""

    companion object
}
