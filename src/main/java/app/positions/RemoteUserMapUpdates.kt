package app.positions

import androidx.lifecycle.LifecycleOwner
import app.callbacks.RemoteUserMarkersCollector

/** Redraws the contacts' position markers and tracks for [users] (RemoteUserMarkersCollector does the drawing). */
internal suspend fun RemoteUserMapOverlay.updateMarkers(users: List<RemoteUser>) =
    RemoteUserMarkersCollector(this).emit(users)

/** Keeps the contacts on the map up to date while [owner] is resumed. */
suspend fun RemoteUserMapOverlay.collectUpdates(owner: LifecycleOwner) = owner.collectWhileResumed(this)
