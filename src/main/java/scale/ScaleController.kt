package scale

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.map.ScaleSettings
import app.map.ScaleState
import com.obrotia.maastokartat.map.MapViewModel
import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import com.obrotia.maastokartat.preferences.AppPreferences
import kotlin.math.cos
import kotlin.math.pow
import kotlinx.coroutines.launch

/** Keeps a map's scale bar at the longest of ScaleSettings' distances that fits at the camera's zoom and latitude. */
class ScaleController(private val settings: AppPreferences) {

    fun bind(scaleView: ScaleView, owner: LifecycleOwner, mapViewModel: MapViewModel) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapViewModel.cameraZoom.collect { zoom ->
                    val latitude = mapViewModel.cameraPosition?.target?.latitude ?: 0.0
                    scaleView.setState(scaleState(zoom, latitude))
                }
            }
        }
    }

    /** The bar for [zoom] at [latitude]: hidden when the setting is off or no distance fits. */
    fun scaleState(zoom: Float, latitude: Double): ScaleState {
        val metersPerDp = EQUATOR_METERS_PER_DP * cos(Math.toRadians(latitude)) / 2.0.pow(zoom.toDouble())
        if (!settings.showScale || !metersPerDp.isFinite() || metersPerDp <= 0.0) return ScaleState(false)
        val index = ScaleSettings.DISTANCES_METERS.indexOfFirst { it / metersPerDp <= MAX_LENGTH_DP }
        if (index < 0) return ScaleState(false)
        val length = (ScaleSettings.DISTANCES_METERS[index] / metersPerDp).toFloat()
        return ScaleState(true, length, ScaleSettings.DISTANCE_LABELS[index])
    }

    companion object {
        /** Metres one dp spans on the equator at zoom 0 (256-dp tiles). */
        const val EQUATOR_METERS_PER_DP = 156543.03392
        const val MAX_LENGTH_DP = 100.0
    }
}
