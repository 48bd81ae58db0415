/*
 * Waits until the map fragment's map is ready, then pads its top by the toolbar's current height.
 */
package app.track

import com.obrotia.maastokartat.track.TrackPlanningActivity

internal suspend fun TrackPlanningActivity.applyMapPadding() {
    val fragment = mapFragment
    val mapScope = fragment.mapScope
    val delegatingMap = mapScope.awaitMapReady()
    val header = toolbar
    val top = header.height
    delegatingMap.setPadding(0, top, 0, 0)
}
