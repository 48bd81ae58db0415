/*
 * A function object whose kind picks the action on its argument: resume a continuation with a
 * LocationResult, resume one with Unit, or cancel a CancellationTokenSource.
 */
package app.map2

import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CancellableContinuation

class ResumeAction(
    val kind: Int,
    val target: Any
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val result = arg as LocationResult
                val continuation = target as CancellableContinuation<Any?>
                // Only an active continuation is resumed, so a result arriving after cancellation
                // is dropped.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(result))
                }
                return Unit
            }
            1 -> {
                // The throwable is only cast, then the continuation completes normally with Unit.
                arg as Throwable
                (target as CancellableContinuation<Any?>).resumeWith(Result.success(Unit))
                return Unit
            }
            else -> {
                val cause = arg as Throwable
                try {
                    (target as com.google.android.gms.tasks.CancellationTokenSource).cancel()
                } catch (t: Throwable) {
                }
                return Unit
            }
        }
    }
}
