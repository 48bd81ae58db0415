package app.track2

import app.trackdata.TrackData
import app.track.TrackHeader
import app.track.TrackPoint
import app.track.TrackSegment
import app.track.TrackVersion
import com.google.android.gms.maps.model.LatLng
import java.io.DataInput
import java.io.DataOutput
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException

/**
 * Handles input/output for track data to/from a data file.
 *
 * Each segment is stored as its point count followed by its points. A count of zero or less
 * means the segment runs until the end of the data.
 */
class TrackSerializer(
    private val version: TrackVersion = TrackVersion(),
) {
    /** Size in bytes of one serialized point. */
    val pointSize: Int by lazy { if (hasTimestamps) 36 else 32 }

    /** Whether points carry the heart rate value. */
    val hasTimestamps: Boolean = version.value >= 1

    /**
     * Writes a track point to data file by [version].
     */
    fun writePoint(
        point: TrackPoint,
        output: DataOutput,
    ) {
        // The field order must match read: timestamp, latitude, longitude, altitude, then heart
        // rate.
        output.writeLong(point.timestamp)
        output.writeDouble(point.latLng.latitude)
        output.writeDouble(point.latLng.longitude)
        output.writeDouble(point.altitude)
        // Only version 1 and above store the 4-byte heart rate, giving 36 bytes per point instead
        // of 32.
        if (hasTimestamps) output.writeInt(point.heartRate)
    }

    companion object {
        /**
         * Reads [TrackHeader] from [input].
         */
        @Throws(IOException::class)
        fun readHeader(input: DataInput): TrackHeader {
            var version = 0
            var count = input.readInt()
            // Int.MAX_VALUE as the first int marks a versioned header. Otherwise that int is the
            // segment count of a version 0 file.
            if (count == Int.MAX_VALUE) {
                version = input.readInt()
                count = input.readInt()
            }

            return TrackHeader(TrackVersion(version), count)
        }

        /**
         * Serialize [track] to file.
         */
        @Throws(IOException::class)
        fun write(
            track: TrackData,
            stream: DataOutputStream,
        ) {
            val version = track.version
            // Points are written with the track's version, so their size matches the header.
            val data = TrackSerializer(version)

            val segments = track.segments
            val segmentCount = segments.size
            // Version 1 with 2 segments writes a 12-byte header: marker, 1, 2. Version 0 writes
            // only the 4-byte count.
            if (version.value >= 1) {
                // This value cannot occur for a number of points.
                stream.writeInt(Int.MAX_VALUE)

                // Add track version after this.
                stream.writeInt(version.value)
                stream.writeInt(segmentCount)
            } else {
                stream.writeInt(segmentCount)
            }

            // Each segment stores its true point count. TrackRecorder2 rewrites the last count to
            // zero while it appends points.
            segments.forEach { segment ->
                stream.writeInt(segment.points.size)
                segment.points.forEach {
                    data.writePoint(it, stream)
                }
            }
        }

        /**
         * Reads track data from [input] and segment point count in [input].
         */
        @Throws(IOException::class)
        fun read(input: DataInput): TrackData {
            val header = TrackSerializer.readHeader(input)
            val data = TrackSerializer(version = header.trackVersion)

            val segments = mutableListOf<TrackSegment>()
            var lastSegment: TrackSegment? = null

            val count = header.segmentCount
            // A segment count of zero or less gives no segments.
            for (j in 0..<count) {
                val pointCount = input.readInt()
                val limit =
                    if (pointCount > 0) {
                        pointCount
                    } else {
                        // Unlimited.
                        Int.MAX_VALUE
                    }

                lastSegment =
                    (lastSegment?.createNextSegment() ?: TrackSegment()).also { segment ->
                        run points@{
                            // With an unlimited segment, this loop ends only at the end of input.
                            for (i in 0..<limit) {
                                // Only end of input while reading a point is absorbed, and a
                                // missing segment count throws out of read. A half-read point is
                                // dropped because it is built only after all its fields are read.
                                try {
                                    val timestamp = input.readLong()
                                    val point =
                                        TrackPoint(
                                            timestamp = timestamp,
                                            latLng =
                                                LatLng(
                                                    input.readDouble(),
                                                    input.readDouble(),
                                                ),
                                            altitude = input.readDouble(),
                                            heartRate =
                                                if (data.hasTimestamps) {
                                                    input.readInt()
                                                } else {
                                                    0
                                                },
                                        )
                                    segment.appendPoint(point)
                                } catch (e: EOFException) {
                                    // Expected, data can be appended and input can be only half-written.
                                    return@points
                                }
                            }
                        }
                        // A segment is kept even when it has no points.
                        segments += segment
                    }
            }
            return TrackData(segments, header.trackVersion)
        }
    }
}
