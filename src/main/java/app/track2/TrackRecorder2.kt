package app.track2

import app.trackdata.TrackData
import logging.Log
import app.track.TrackPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class TrackRecorder2(
    @JvmField val trackFile: File,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** Track object holding track segments and points for the current running track. */
    private var track: TrackData? = null

    /** Handles input/output for track data to/from a file. */
    @JvmField var serializer = TrackSerializer()

    /** Whether we're capturing track points and writing them to file. */
    private var started = false

    /** Open file handle for writing track data. */
    private var dataFile: RandomAccessFile? = null

    /**
     * Starts a new recording using [track] object for storage.
     *
     * Returns `false` if failed to begin recording.
     */
    suspend fun openFile(track: TrackData): Boolean {
        if (started) {
            // Already started!
            return true
        }
        started = true
        serializer = TrackSerializer(track.version)

        try {
            val file =
                withContext(ioDispatcher) {
                    // Start from scratch and write the whole track.
                    RandomAccessFile(trackFile, "rw").also { f ->
                        f.setLength(0)
                        val bytes = ByteArrayOutputStream()
                        TrackSerializer.write(track, DataOutputStream(bytes))
                        f.write(bytes.toByteArray())
                    }
                }
            dataFile = file

            track.lastSegment()?.let { segment ->
                val size = segment.points.size
                withContext(ioDispatcher) {
                    // Mark the last segment as open-ended, so appended points are read back.
                    file.seek(file.length() - size.toLong() * serializer.pointSize - 4)
                    file.writeInt(0)
                    file.seek(file.length())
                }
            }

            this.track = track
        } catch (e: IOException) {
            Log.logger.error(e, "Failed to open track data file for writing")

            started = false
            return false
        }
        return true
    }

    /**
     * Stops recording and clears serialized data.
     *
     * This will close the open file, if it is still open.
     */
    suspend fun stop() {
        if (started) {
            // Close open file and reset track recording state.
            closeFile()
        }

        // Delete track file.
        withContext(ioDispatcher) {
            if (!trackFile.delete()) {
                Log.logger.warn("Failed to delete track data file")
            }
        }
    }

    /**
     * Closes the current track by flushing all unwritten data to the file handle and closing it.
     */
    suspend fun closeFile() {
        if (!started) return
        started = false

        try {
            dataFile?.let { df ->
                try {
                    df.use {
                        track
                            ?.lastSegment()
                            ?.let {
                                val size = it.points.size
                                withContext(ioDispatcher) {
                                    // Store the final point count of the last segment.
                                    df.seek(df.length() - size.toLong() * serializer.pointSize - 4)
                                    df.writeInt(size)
                                }
                            }
                    }
                } catch (e: IOException) {
                    Log.logger.error(e, "Failed to end track saving")
                }
            }
        } finally {
            dataFile = null
            track = null
        }
    }

    /**
     * Stores [point] if recording is active.
     */
    suspend fun addTrackPoint(point: TrackPoint) {
        if (!started) return
        val t = track ?: return
        val f = dataFile ?: return

        // Ensure current track has at least one segment.
        if (t.lastSegment() == null) {
            startSegment()
        }

        try {
            // Write to memory ...
            t.addPoint(point)

            // ... and to disk.
            withContext(ioDispatcher) {
                serializer.writePoint(point, f)
            }
        } catch (e: IOException) {
            Log.logger.warn("Failed to add track point: $e")
        }
    }

    /**
     * Starts a new track segment.
     *
     * If track is not currently started, this does nothing.
     */
    suspend fun startSegment() {
        if (!started) return
        val t = track ?: return
        val f = dataFile ?: return

        try {
            val prevSegment = t.lastSegment()
            val nextSegment = t.addSegment() ?: return

            // Store segment limits in track data file.
            if (prevSegment != null) {
                val size = prevSegment.points.size
                withContext(ioDispatcher) {
                    // Store the final point count of the previous segment.
                    f.seek(f.length() - size.toLong() * serializer.pointSize - 4)
                    f.writeInt(size)
                }
            }

            withContext(ioDispatcher) {
                // Append an open-ended segment and update the segment count in the header.
                f.seek(f.length())
                f.writeInt(0)
                val current = track ?: return@withContext
                f.seek(if (current.version.value >= 1) 8L else 0L)
                f.writeInt(current.segments.size)
                f.seek(f.length())
            }
        } catch (e: IOException) {
            Log.logger.warn("Failed to start new track segment: $e")
        }
    }
}
