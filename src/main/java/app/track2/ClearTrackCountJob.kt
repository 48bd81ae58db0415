package app.track2

import java.io.RandomAccessFile

class ClearTrackCountJob(
	private val writer: TrackWriter,
	private val slot: Int,
	private val output: RandomAccessFile,
) {
	suspend operator fun invoke() {
		output.seek(output.length() - (writer.serializer.lazyData.value * slot + 4))
		output.writeInt(0)
		output.seek(output.length())
	}
}
