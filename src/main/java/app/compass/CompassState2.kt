/*
 * Gathers the flows a compass screen needs from the map view model, preferences and destination
 * tracker: tiles, markers, route, track, heading and speed from location state, the
 * compass-visibility setting, and a combined pair of own bearing and bearing to the destination.
 */
package app.compass

import android.content.Context
import android.location.Location
import androidx.lifecycle.LifecycleOwner
import app.destination.DestinationTracker
import com.obrotia.maastokartat.map.MapViewModel
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class CompassState2(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    mapViewModel: MapViewModel,
    settings: AppPreferences,
    destinationTracker: DestinationTracker
) {
    val tiles = mapViewModel.tiles
    val markers = mapViewModel.markers
    /**
     * Emissions whose mapped value is null are dropped.
     */
    val headingSource =
        mapViewModel.locationState.map { it?.bearing }.filterNotNull()
    val speedSource =
        mapViewModel.locationState.map { it?.speed }.filterNotNull()
    /**
     * One Location is reused for every combined emission; set copies the incoming location's
     * fields into it.
     */
    val lastLocation = Location("")

    /**
     * combine emits only after both sources have emitted at least once, then on each new value
     * from either.
     */
    val stateFlow =
        combine(
            mapViewModel.currentLocation(),
            destinationTracker.distanceFlow
        ) { location, destination ->
            lastLocation.set(location)
            lastLocation.bearing to lastLocation.bearingTo(destination)
        }

    val showCompassState = settings.observe(settings::showCompass)
    val routeFlow = mapViewModel.routeFlow
    val trackFlow = mapViewModel.trackFlow
}
