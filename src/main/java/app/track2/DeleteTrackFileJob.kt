package app.track2

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import app.events.Event

class DeleteTrackFileJob(
	private val scope: CoroutineScope,
	private val store: TrackDataStore,
	private val track: Event,
) {
	suspend operator fun invoke(): Boolean {
		// A missing track directory counts as failure, not as an already-deleted file.
		val file = store.trackFile(track.externalId + ".trk")
			?: return false

		return try {
			// file might not exist and we would still want to report success
			// we just want to ensure the file does not exist

			!file.exists() || file.delete()
		} catch (t: Throwable) {
			// Any error, including a runtime exception from delete, is logged and reported as
			// false.
			Timber.e(t, "Failed to delete track data file")
			false
		}
	}
}
