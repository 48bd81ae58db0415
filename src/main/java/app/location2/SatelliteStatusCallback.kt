/*
 * Receives GNSS status updates and, while the fragment is added, shows how many satellites
 * contribute to the fix. It also hands the status to the satellite position view and asks that
 * view to redraw.
 */
package app.location2

import androidx.core.location.GnssStatusCompat
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationDetailsFragment

class SatelliteStatusCallback(
    private val fragment: LocationDetailsFragment
) : GnssStatusCompat.Callback() {

    override fun onSatelliteStatusChanged(status: GnssStatusCompat) {
        // getString needs an attached fragment, so updates that arrive after detaching are
        // ignored.
        if (fragment.isAdded) {
            val count = status.satelliteCount
            var satellitesUsedCount = 0
            // Only satellites used in the fix are counted, so 12 visible satellites with 7 used in
            // the fix show 7.
            for (i in 0 until count) {
                if (status.usedInFix(i)) satellitesUsedCount++
            }
            fragment.satelliteCountView.text =
                fragment.getString(R.string.location_details_satellite_count, satellitesUsedCount)
            fragment.satellitePositionView.status = status
            fragment.satellitePositionView.invalidate()
        }
    }
}
