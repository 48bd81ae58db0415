package app.tilecache

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import timber.log.Timber

/** The tile cache's log. */
internal object log {
    fun d(message: String) = Timber.d(message)
    fun e(message: String) = Timber.e(message)
}

/** Runs [block] to its end even when the caller is cancelled, so the database stays consistent. */
internal suspend fun <T> withSaveContext(block: suspend () -> T): T = withContext(NonCancellable) { block() }
