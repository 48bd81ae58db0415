package app.track2

import java.io.RandomAccessFile

class WriteTrackCountJob(
	private val writer: TrackWriter,
	private val slot: Int,
	private val output: RandomAccessFile,
) {
	suspend operator fun invoke() {
		output.seek(output.length() - (writer.serializer.lazyData.value * slot + 4))
		output.writeInt(slot)
		output.seek(output.length())
	}
}
