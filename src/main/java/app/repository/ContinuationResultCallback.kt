package app.repository

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the result it is given, unless the continuation was cancelled meanwhile. */
class ContinuationResultCallback<T>(val continuation: CancellableContinuation<T>) {
    fun onResult(result: T) {
        if (continuation.isActive) continuation.resume(result)
    }
}
