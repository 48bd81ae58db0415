/*
 * Resolves each event's track file as its externalId plus ".trk" inside the injected directory,
 * and reads it through a buffered data stream. readTrack opens that stream with openTrackStream,
 * then runs ReadTrackDataLambda on the injected dispatcher; if there is no directory, the open
 * fails or an error is thrown, the result is null.
 */
package app.track2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.events.Event
import app.trackdata.TrackData
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import javax.inject.Named

class TrackDataStore @Inject constructor(
	@Named("TrackDataDirectory")
	val trackDataDir: File,
	val dispatcher: CoroutineDispatcher,
) : TrackDataSource {
	/**
	 * Any Throwable from opening or reading, cancellation included, becomes null here.
	 */
	override suspend fun readTrack(track: Event): TrackData? = try {
		openTrackStream(track)?.let { withContext(dispatcher, ReadTrackDataLambda(it, null) as suspend CoroutineScope.() -> TrackData?) }
	} catch (t: Throwable) {
		null
	}

	/**
	 * Null only when the directory is absent or not a directory; the returned file need not exist.
	 */
	fun trackFile(trackFileName: String): File? = when {
		trackDataDir.isDirectory -> File(trackDataDir, trackFileName)
		else -> null
	}

	fun openTrackStream(track: Event): DataInputStream? =
		trackFile(track.externalId + ".trk")
			?.let {
				// A missing or unreadable file makes FileInputStream throw, so the error is logged
				// and null is returned.
				try {
					DataInputStream(BufferedInputStream(FileInputStream(it)))
				} catch (t: Throwable) {
					Timber.e(t, "Failed to open track data file")
					null
				}
			}

	companion object
}
