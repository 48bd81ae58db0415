package common

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.obrotia.maastokartat.location.LocationTrackingService

/** Starts the [LocationTrackingService] from a screen; without the location permission it asks for it first, telling why. */
object TrackingStarter {
    const val PERMISSION_REQUEST_CODE = 1001

    @JvmStatic
    fun start(activity: Activity, @StringRes reason: Int) {
        if (LocationTrackingService.hasLocationPermission(activity)) {
            LocationTrackingService.start(activity)
        } else {
            Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
            ActivityCompat.requestPermissions(
                activity,
                LocationTrackingService.requiredPermissions.toTypedArray(),
                PERMISSION_REQUEST_CODE,
            )
        }
    }
}
