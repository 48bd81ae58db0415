/*
 * Tells the track editor which track to open: a new planned or recorded track, a stored track by
 * id, or a remote user's track.
 */
package com.obrotia.maastokartat.item.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TrackEditParams : Parcelable {
    @Parcelize
    data object PlannedTrack : TrackEditParams()
    @Parcelize
    data object RecordedTrack : TrackEditParams()
    @Parcelize
    data class ExistingTrack(val trackId: Long) : TrackEditParams()
    @Parcelize
    data class RemoteUserTrack(val remoteUserId: Long) : TrackEditParams()
}
