package app.track

import com.obrotia.maastokartat.track.TrackPlanningActivity

/**
 * Waits for the map and adds a point at the current camera target.
 */
    suspend fun TrackPlanningActivity.moveMapCamera() {
        // Suspends until the map is ready, so the point added is the camera target at that moment.
        val map = mapFragment.mapReady.await()
        addPoint(map.delegate.cameraPosition.target)
    }
