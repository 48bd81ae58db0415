package app.map5

import androidx.lifecycle.p_2
import app.flow2.AngleUtils
import app.map6.MapLayerState

internal suspend fun observeProviderChangeAction(screen: BaseMapFragment, mapProvider: MapLayerState) {
    AngleUtils.repeatOnState(screen.z(), p_2.STARTED) { observeProviderChangeBlock(screen, mapProvider) }
}
