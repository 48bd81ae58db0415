/*
 * Zeroes the four-byte count stored just before the last slot points, then moves the pointer back
 * to the end of the file for further appending.
 */
package app.track2

import java.io.RandomAccessFile

class ClearTrackCountJob(
	private val writer: TrackRecorder2,
	private val slot: Int,
	private val output: RandomAccessFile,
) {
	suspend operator fun invoke() {
		// The offset is computed as in the other count jobs, so it needs at least pointSize * slot
		// + 4 bytes in the file.
		output.seek(output.length() - (writer.serializer.pointSize * slot + 4))
		output.writeInt(0)
		output.seek(output.length())
	}
}
