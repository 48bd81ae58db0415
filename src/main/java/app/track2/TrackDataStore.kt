package app.track2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.TrackData
import timber.log.Timber
import tracks.Track
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import javax.inject.Named

class TrackDataStore @Inject constructor(
	@Named("TrackDataDirectory")
	val trackDataDir: File,
	val ioDispatcher: CoroutineDispatcher,
) : TrackDataSource {
	override suspend fun readTrack(track: Track): TrackData? = try {
		openTrackStream(track)?.let { withContext(ioDispatcher) { it.use { stream -> stream.asReadTrackDbLambda() } } }
	} catch (t: Throwable) {
		null
	}

	fun trackFile(trackFileName: String): File? = when {
		trackDataDir.isDirectory -> File(trackDataDir, trackFileName)
		else -> null
	}

	fun openTrackStream(track: Track): DataInputStream? =
		trackFile(track.uuid + ".trk")
			?.let {
				try {
					DataInputStream(BufferedInputStream(FileInputStream(it)))
				} catch (t: Throwable) {
					Timber.e(t, "Failed to open track data file")
					null
				}
			}

	companion object
}
