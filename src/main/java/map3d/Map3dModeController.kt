package map3d

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.map5.MapLayerViewModel
import com.obrotia.maps.LanmeRexCameraOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.overlay.DelegatingMap
import maputils.animateCamera

/** The map's 3D mode: the state of the 3D button (MapFragment, the showcase scaffold) and the camera tilt it gives a bound map. */
class Map3dModeController @Inject constructor() {
    private val enabledState = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = enabledState.asStateFlow()

    fun setEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    fun toggleMap3dModeEnabled() {
        setEnabled(!enabledState.value)
    }

    /** Tilts [map] while 3D mode is on and levels it when off; [autoTilt] turns 3D mode on as the map opens. */
    fun bind(map: DelegatingMap, viewModel: MapLayerViewModel, owner: LifecycleOwner, autoTilt: Boolean) {
        if (autoTilt) setEnabled(true)
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                enabled.collect { on ->
                    val tilt = if (on) TILT_3D else 0f
                    if (map.cameraPosition.tilt != tilt) {
                        map.animateCamera(CameraPositionUpdate(LanmeRexCameraOptions(tilt = tilt)), TILT_DURATION_MS)
                    }
                }
            }
        }
    }

    companion object {
        const val TILT_3D = 60f
        const val TILT_DURATION_MS = 500
    }
}
