package app.track

import timber.log.Timber

/** Completion of the track recorder's heart-rate collector (kind 0): logs why it ended. */
class RecorderCompletionHandler(private val kind: Int, private val target: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Timber.d(cause, "Heart rate collection of %s ended", target)
    }
}
