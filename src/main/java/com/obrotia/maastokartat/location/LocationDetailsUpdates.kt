package com.obrotia.maastokartat.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.location.LocationManagerCompat
import app.common.UnitFormatter
import app.location2.AddressLookupJob
import app.location2.LocationLifecycleJob
import com.obrotia.maastokartat.R
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The location details screen's work while its view is resumed (LocationDetailsFragment.onViewCreated). */
suspend fun locationLifecycleJob(context: Context, fragment: LocationDetailsFragment) =
    LocationLifecycleJob(fragment, context).run()

/**
 * LocationLifecycleJob's block: shows whether GPS is on, then each location fix of the bound LocationTrackingService
 * (the fragment's LocationUseCases) with its address.
 */
class LocationUpdatesCollector(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val context: Context,
    private val fragment: LocationDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val view = fragment.requireView()
        showStatus(view)
        fragment.viewModel().collect { location ->
            showStatus(view)
            show(view, location)
            AddressLookupJob(location, fragment).run()
        }
    }

    private fun showStatus(view: View) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsOn = LocationManagerCompat.isLocationEnabled(locationManager) &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        text(view, R.id.status_text).setText(if (gpsOn) R.string.location_details_gps_on else R.string.location_details_gps_off)
    }

    private fun show(view: View, location: Location) {
        text(view, R.id.latitude_text).text = context.getString(R.string.location_details_latitude, String.format(Locale.US, "%.6f°", location.latitude))
        text(view, R.id.longitude_text).text = context.getString(R.string.location_details_longitude, String.format(Locale.US, "%.6f°", location.longitude))
        text(view, R.id.altitude_text).text = context.getString(R.string.location_details_altitude,
            if (location.hasAltitude()) UnitFormatter.formatDistance(location.altitude) else UnitFormatter.MISSING)
        text(view, R.id.accuracy_text).text = context.getString(R.string.location_details_accuracy,
            if (location.hasAccuracy()) UnitFormatter.formatDistance(location.accuracy) else UnitFormatter.MISSING)
        text(view, R.id.speed_text).text = context.getString(R.string.location_details_speed,
            if (location.hasSpeed()) UnitFormatter.formatSpeed(location.speed, 1, true) else UnitFormatter.MISSING)
        text(view, R.id.bearing_text).text = context.getString(R.string.location_details_bearing,
            if (location.hasBearing()) String.format(Locale.US, "%.0f°", location.bearing) else UnitFormatter.MISSING)
        text(view, R.id.location_time_text).text = context.getString(R.string.location_details_time,
            UnitFormatter.dateTimeFormat.format(Date(location.time)))
        text(view, R.id.provider_text).text = context.getString(R.string.location_details_provider, location.provider)
    }

    private fun text(view: View, id: Int): TextView = view.findViewById(id)
}
