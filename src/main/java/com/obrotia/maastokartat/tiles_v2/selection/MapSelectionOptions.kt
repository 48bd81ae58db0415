/*
 * Packs a set of selection options into a Parcel and rebuilds them from one. writeToParcel and
 * CREATOR.createFromParcel form a matched pair: the reader takes the fields in exactly the order
 * the writer puts them, with each boolean stored as a 0 or 1 int.
 */
package com.obrotia.maastokartat.tiles_v2.selection

import android.os.Parcel
import android.os.Parcelable

data class MapSelectionOptions(
    val titleResId: Int? = null,
    val showSelectionState: Boolean = true,
    val showOnlyDownloadable: Boolean = false,
    val updateActiveLayer: Boolean = true,
    val exitDelayAfterSelection: Long = 300L,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapSelectionOptions> {
            override fun createFromParcel(parcel: Parcel) = MapSelectionOptions(
                titleResId = if (parcel.readInt() == 0) null else parcel.readInt(),
                showSelectionState = parcel.readInt() != 0,
                showOnlyDownloadable = parcel.readInt() != 0,
                updateActiveLayer = parcel.readInt() != 0,
                exitDelayAfterSelection = parcel.readLong(),
            )

            override fun newArray(size: Int): Array<MapSelectionOptions?> = arrayOfNulls(size)
        }
    }

    /**
     * A field reordered or retyped here must change the same way in createFromParcel, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the optional title resource id
        if (titleResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(titleResId)
        }
        dest.writeInt(if (showSelectionState) 1 else 0)
        dest.writeInt(if (showOnlyDownloadable) 1 else 0)
        dest.writeInt(if (updateActiveLayer) 1 else 0)
        dest.writeLong(exitDelayAfterSelection)
    }

    override fun describeContents(): Int = 0
}
