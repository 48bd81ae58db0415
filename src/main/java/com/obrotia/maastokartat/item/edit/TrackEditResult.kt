/*
 * Outcome of a track edit, parcelable so it can travel as an intent extra; only Success carries
 * the saved track's id.
 */
package com.obrotia.maastokartat.item.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TrackEditResult : Parcelable {
    @Parcelize
    class Success(val trackId: Long) : TrackEditResult()
    @Parcelize
    data object Cancelled : TrackEditResult()
    @Parcelize
    data object Failure : TrackEditResult()
}
