/*
 * Holds seven numeric statistics for one track-info row as a Parcelable. writeToParcel puts the
 * fields into the Parcel in declaration order, and createFromParcel reads them back in that same
 * order, because Parcel reads are positional and carry no field names. Adding, removing or
 * reordering a field means changing both methods in the same way, or later values are read from
 * the wrong position.
 */
package com.obrotia.maastokartat.track

import android.os.Parcel
import android.os.Parcelable

data class TrackInfoRowData(
    val startLength: Float,
    val length: Float,
    val startDuration: Long,
    val duration: Long,
    val avgSpeedKmh: Float,
    val avgPaceMinPerKm: Float,
    val avgHr: Int,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(startLength)
        dest.writeFloat(length)
        dest.writeLong(startDuration)
        dest.writeLong(duration)
        dest.writeFloat(avgSpeedKmh)
        dest.writeFloat(avgPaceMinPerKm)
        dest.writeInt(avgHr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackInfoRowData> {
            override fun createFromParcel(source: Parcel) : TrackInfoRowData {
                // Each read must match the type written at the same position: float, float, long,
                // long, float, float, int. Reading into locals first keeps that sequence explicit
                // before the named constructor call.
                val startLength = source.readFloat()
                val length = source.readFloat()
                val startDuration = source.readLong()
                val duration = source.readLong()
                val avgSpeedKmh = source.readFloat()
                val avgPaceMinPerKm = source.readFloat()
                val avgHr = source.readInt()
                return TrackInfoRowData(
                    startLength = startLength,
                    length = length,
                    startDuration = startDuration,
                    duration = duration,
                    avgSpeedKmh = avgSpeedKmh,
                    avgPaceMinPerKm = avgPaceMinPerKm,
                    avgHr = avgHr,
                )
            }

            override fun newArray(size: Int): Array<TrackInfoRowData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
