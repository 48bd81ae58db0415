package app.positions

import androidx.lifecycle.LifecycleOwner
import app.callbacks.FlowCollectorCallback

/** Redraws the contacts' position markers and tracks for [users] (the collector's case 7 does the drawing). */
internal suspend fun RemoteUserMapOverlay.updateMarkers(users: List<RemoteUser>) =
    FlowCollectorCallback(7, this).emit(users)

/** Keeps the contacts on the map up to date while [owner] is resumed. */
suspend fun RemoteUserMapOverlay.collectUpdates(owner: LifecycleOwner) = owner.collectWhileResumed(this)
