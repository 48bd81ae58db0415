package remoteuser.ui

import app.positions.RemoteUser

/** What the contact's detail screen shows: the contact, whether a track of it is recorded, and what the map actions may do. */
data class RemoteUserDetailUiData(
    val remoteUser: RemoteUser?,
    val hasTrackData: Boolean,
    val isDestination: Boolean,
    val canShowOnMap: Boolean,
    val canSetAsDestination: Boolean,
)
