package app.track2

import java.io.RandomAccessFile

class SetTrackVersionJob(private val output: RandomAccessFile) {
	/**
	 * rewrites the header with one more segment and appends an empty count at the end of the file
	 */
	suspend operator fun invoke() {
		output.seek(0L)
		val header = TrackSerializer.readHeader(output)
		output.seek(0L)
		// write the new size recorded in the header
		val segmentCount = header.segmentCount + 1
		val trackVersion = header.trackVersion.value
		// Versioned headers start with an Int.MAX_VALUE marker and the version, so the count
		// follows them; version 0 headers hold only the count.
		if (trackVersion >= 1) {
			// write a marker
			output.writeInt(Int.MAX_VALUE)
			output.writeInt(trackVersion)
		}
		output.writeInt(segmentCount)
		output.seek(output.length())
		// A new segment starts with an empty count.
		output.writeInt(0)
	}
}
