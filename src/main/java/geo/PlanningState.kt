package geo

import app.events.Event
import app.map6.MapTargetUpdate
import com.obrotia.maastokartat.item.edit.PlannedTrack

/** Where the main map goes next, as the planning screen sets it (the map reads [AppState.mapTarget]). */
var AppState.mapBounds: MapTargetUpdate?
    get() = mapTarget
    set(value) { mapTarget = value }

/**
 * The track a detail screen hands to the planning screen: kept as [AppState.event] and, for the planning
 * screen, as a [PlannedTrack] with the track's points and its kind as the line or area mode.
 */
var AppState.planningTrack: Event?
    get() = event
    set(value) {
        event = value
        plannedTrack = value?.let { track -> PlannedTrack().apply { this.track = track.trackData; setMode(track.type) } }
    }
