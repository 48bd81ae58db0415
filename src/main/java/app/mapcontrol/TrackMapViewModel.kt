package app.mapcontrol

import androidx.lifecycle.LifecycleOwner
import app.purchase.ProductAccessUseCase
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
    val productFlowLazy = lazy { getCanUseProductFlowUseCase() }
}
