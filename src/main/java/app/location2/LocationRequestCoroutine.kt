/*
 * Fetches the last known location from the manager's location source with fixed request settings;
 * the result may be null.
 */
package app.location2

import android.location.Location
import app.flow2.getLastLocationSuspending
import app.location.LocationRequestSettings

private suspend fun locationRequestCoroutine(tracker: ReferencePressureManager): Location? =
    tracker.locationSource.getLastLocationSuspending(request = LocationRequestSettings(2, 1, 28, 0L, 0L))
