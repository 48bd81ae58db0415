package app.callbacks

import com.google.android.gms.common.i_2
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.FlowCollector
import lanmerex.overlay.MapMarkerOptions
import app.positions.MapMarkerInfo
import app.positions.RemoteUser
import app.positions.RemoteUserMapOverlay
import app.positions.getLocation
import app.track.TrackMapController

/**
 * Draws the contacts' position markers and their tracks on [target]'s map for each list of users.
 * Split from the R8-merged flow collector of this package (its kind 7).
 */
internal class RemoteUserMarkersCollector(private val target: RemoteUserMapOverlay) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        target.run {
            val users = value as List<RemoteUser>
            val markerMap = mapView
            if (markerMap != null && googleMap != null) {
                val currentMarkers = userMarkers
                val currentState = currentMarkers.toMutableMap()
                currentMarkers.clear()
                for (user in users) {
                    val latLng = user.getLatLng() ?: continue
                    val locationStatus = positionStatusUseCase.getLocationStatus(user.id, user.getLocation())
                    var existing = currentState[user.id]
                    if (existing != null) {
                        if (existing.name == user.getName() && existing.symbol == user.getSymbol() &&
                            existing.sortOrder == user.getSortOrder() && existing.position == locationStatus
                        ) {
                            existing.icon.setPosition(latLng)
                            existing.selectedIcon.setPosition(latLng)
                            currentMarkers[user.id] = existing
                            currentState.remove(user.id)
                        } else {
                            existing = null
                        }
                    }
                    if (existing == null) {
                        val bitmap = when (locationStatus.ordinal) {
                            0 -> lostIcon.value
                            1 -> weakIcon.value
                            2 -> goodIcon.value
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val statusMarker = markerMap.createMarker(
                            MapMarkerOptions(
                                latLng, i_2.b(bitmap, locationStatus.name), zIndex = 420f,
                            ),
                        )
                        val anchor = Pair(0.5f, 1.0f)
                        val descriptor = iconGenerator.createLabel(
                            user.getSortOrder(), user.getSymbol(), user.getName(),
                        )
                        val nameMarker = markerMap.createMarker(
                            MapMarkerOptions(latLng, descriptor, anchor, zIndex = 430f),
                        )
                        currentMarkers[user.id] = MapMarkerInfo(
                            user.getName(),
                            user.getSymbol(),
                            user.getSortOrder(),
                            locationStatus,
                            nameMarker,
                            statusMarker,
                        )
                    }
                }
                currentState.values.forEach { old ->
                    old.icon.remove()
                    old.selectedIcon.remove()
                }
            }
            val trackMap = mapView
            if (trackMap != null) {
                val hostFragment = fragment
                if (hostFragment != null) {
                    val currentTracks = trackRecorders
                    val unusedTracks = currentTracks.toMutableMap()
                    currentTracks.clear()
                    for (user in users) {
                        var existing = unusedTracks[user.id]
                        if (existing != null) {
                            if (existing.pointCount == user.getSortOrder()) {
                                currentTracks[user.id] = existing
                                unusedTracks.remove(user.id)
                            } else {
                                existing = null
                            }
                        }
                        if (existing == null) {
                            val updateResult = trackRecorderUseCase.getTrackRecorder(user)
                            val sortOrder = user.getSortOrder()
                            val context = trackMap.context
                            val strokeWidth = context.resources.getDimension(R.dimen.app_guide_navigation_path_stroke_width)
                            val glowWidth = context.resources.getDimension(R.dimen.app_guide_navigation_path_glow_width)
                            currentTracks[user.id] = TrackMapController(
                                updateResult.locationSource, sortOrder, strokeWidth, glowWidth, 320f, trackMap, context,
                                hostFragment, false, null, null, null, false, null,
                            )
                        }
                    }
                    unusedTracks.values.forEach { it.dispose() }
                }
            }
        }
    }
}
