package app.map7

import androidx.lifecycle.viewModelScope
import app.mapinfo.MapInfoLoaded
import app.mapinfo.MapInfoLoading
import app.mapinfo.MapInfoState
import app.maptiles.TileLayerCatalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The info the map layer dialog shows for [viewModel]'s layer (its name and picture) with the state of the Plus
 * subscription; nothing while that state is unknown or when the catalog has no such layer.
 */
internal fun TileLayerCatalog.uiStateFor(viewModel: MapLayerViewModel): StateFlow<MapInfoState> {
    val layer = findLayerById(viewModel.mapLayerId)
    val states: Flow<MapInfoState> = if (layer == null) {
        emptyFlow()
    } else {
        val info = MapInfo(layer.nameResId, layer.nameResId, viewModel.getMapLayerIconUseCase(layer))
        viewModel.subscriptionState.map { MapInfoLoaded(MapInfoUiData(info, it)) }
    }
    return states.stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), MapInfoLoading)
}

/**
 * The products bought while the dialog is open: each change of the owned products hands on the ids that were not
 * owned when it started collecting.
 */
internal val MapLayerViewModel.purchaseEvents: Flow<ArrayList<String>>
    get() = kotlinx.coroutines.flow.flow {
        var owned: List<String>? = null
        billingRepository.cachedSkus.collect { ids ->
            val before = owned
            owned = ids
            if (before != null) {
                val bought = ArrayList(ids.filter { it !in before })
                if (bought.isNotEmpty()) emit(bought)
            }
        }
    }
