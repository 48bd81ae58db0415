/*
 * Holds the dependencies for drawing a recorded track on a map. bind stores the owner and launches
 * LifecycleStartedCollector. That collector reads productFlowLazy while the owner is resumed and
 * feeds it to RecordedTrackCollector.
 */
package app.mapcontrol

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap
import app.purchase.ProductAccessUseCase
import app.billing2.AllowedLists
import app.track.TrackMapController
import app.track3.ScaleStyles
import app.track3.SimplifyTrackDataUseCase
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.track.TrackRecorder
import javax.inject.Inject

class TrackMapViewModel @Inject constructor(
    val trackRecorder: TrackRecorder,
    val settings: AppPreferences,
    val createDistanceMarkerBitmapUseCase: ScaleStyles,
    val simplifyTrackDataUseCase: SimplifyTrackDataUseCase,
    getCanUseProductFlowUseCase: ProductAccessUseCase,
) {
    var mapLayerState: TrackMapController? = null
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Lazy, so the product-access use case runs once, on the first read of value.
     */
    val productFlowLazy = lazy { getCanUseProductFlowUseCase(AllowedLists.TRACKS) }

    /** Draws the track being recorded on [map] while [owner] is resumed and the user may use tracks. */
    fun bind(owner: LifecycleOwner, map: DelegatingMap) {
        lifecycleOwner = owner
        // The job lives in the owner's lifecycleScope, and each bind call starts another one.
        owner.lifecycleScope.launch { LifecycleStartedCollector(owner, this@TrackMapViewModel, map).collect() }
    }
}
