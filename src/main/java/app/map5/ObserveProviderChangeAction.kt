/*
 * Passes the provider-change block to repeatOnState with the screen's z() lifecycle and the
 * STARTED state.
 */
package app.map5

import androidx.lifecycle.Lifecycle
import app.flow2.AngleUtils
import app.map6.MapLayerState

internal suspend fun observeProviderChangeAction(screen: BaseMapFragment, mapProvider: MapLayerState) {
    AngleUtils.repeatOnState(screen.z(), Lifecycle.State.STARTED) { observeProviderChangeBlock(screen, mapProvider) }
}
