/*
 * Wraps a chosen layer id as a Parcelable result. writeToParcel stores the id as one string, and
 * CREATOR reads that string back, asserting it is non-null because layerId is never null when
 * written.
 */
package com.obrotia.maastokartat.tiles_v2.selection

import android.os.Parcel
import android.os.Parcelable

data class MapSelectionResult(val layerId: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapSelectionResult> {
            override fun createFromParcel(parcel: Parcel) =
                MapSelectionResult(layerId = parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MapSelectionResult>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(layerId)
    }

    override fun describeContents() = 0
}
