package userlocation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.map5.setUpdateState
import app.map6.MapTarget
import com.obrotia.maastokartat.map.MapViewModel
import com.obrotia.maps.LanmeRexCameraOptions
import kotlinx.coroutines.launch
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.overlay.DelegatingMap
import maputils.animateCamera

/**
 * The user's location on a map while its owner is started: the location layer where the view model and the
 * location permission allow it, and the camera moved to the followed location and turned to the followed heading.
 */
class UserLocationController(
    private val context: Context,
    private val map: DelegatingMap,
    owner: LifecycleOwner,
    private val viewModel: MapViewModel,
) {
    init {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.locationEnabled.collect { enabled ->
                        map.setMyLocationEnabled(enabled && hasLocationPermission())
                    }
                }
                launch {
                    viewModel.cameraLocationTarget.collect { target ->
                        viewModel.setUpdateState(MapTarget.FOLLOW_LOCATION)
                        map.animateCamera(CameraPositionUpdate(LanmeRexCameraOptions(target = target)), FOLLOW_DURATION_MS)
                    }
                }
                launch {
                    viewModel.cameraBearingTarget.collect { heading ->
                        if (heading.bearing.isNaN()) return@collect
                        viewModel.setUpdateState(MapTarget.FOLLOW_HEADING)
                        map.animateCamera(CameraPositionUpdate(LanmeRexCameraOptions(bearing = heading.bearing)), FOLLOW_DURATION_MS)
                    }
                }
            }
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val FOLLOW_DURATION_MS = 500
    }
}
