package app.common

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * [ExclusiveRunner] is a coroutine scheduler that guarantees **mutual exclusion** and
 * **FIFO ordering** for suspend blocks submitted to it, while allowing **re-entrant**
 * calls from within an already-running block (i.e. nested calls bypass the queue and
 * execute inline within the active coroutine scope).
 *
 * ### Mechanism
 * Every call to [runExclusive] is either:
 * - **Re-entrant**: the calling coroutine is already a descendant of the active job →
 *   executed inline.
 * - **Queued**: [startAsync] lazily launches a [Job] inside the
 *   parent scope and pushes its [ValueHolder] into the internal [requests] channel.
 *   A background consumer (the `init` coroutine) joins entries one-at-a-time on
 *   [Dispatchers.Default], guaranteeing strictly sequential (FIFO) execution.
 *
 * ### Usage
 * ```kotlin
 * val runner = ExclusiveRunner(scope)
 *
 * // Run a suspend block atomically; result is returned to the caller.
 * val result = runner.runExclusive { suspendingWork() }
 * ```
 *
 * @param scope The [CoroutineScope] that owns the internal consumer coroutine and all
 *   coroutines launched via [startAsync]. Cancelling this scope stops the consumer.
 */
class ExclusiveRunner(private val scope: CoroutineScope) {

    /**
     * Internal channel holding a [ValueHolder] for each queued block launch.
     *
     * - Capacity is [Int.MAX_VALUE] so senders never suspend (practically unbounded).
     * - Consumed sequentially by the `init` coroutine, which joins each [ValueHolder]'s
     *   [Job] before processing the next, enforcing FIFO order.
     */
    private val requests = Channel<ValueHolder>(Channel.UNLIMITED)

    /**
     * Tracks the [Job] of the block currently executing inside the consumer pipeline.
     * Non-null only while a queued block is actively running; null otherwise.
     *
     * Used by [runExclusive] to detect re-entrant calls: if the caller's coroutine is
     * a descendant of this job the call is executed inline instead of being enqueued.
     */
    private val activeContext = AtomicReference<Job?>(null)

    /**
     * Starts the background consumer coroutine.
     *
     * Iterates over [requests] and joins each [ValueHolder]'s job sequentially. The
     * coroutine is launched on [Dispatchers.Default] so the loop does not block the
     * caller's thread.
     */
    init {
        // Ends only when the requests channel closes or the scope is cancelled.
        scope.launch(Dispatchers.Default) {
            for (request in requests) {
                // Joining starts the lazy job, so a queued block runs only once every earlier one
                // has finished. A null value means the request's deferred already completed, so it
                // is skipped.
                request.value?.join()
            }
        }
    }

    /**
     * Executes [block] under mutual exclusion within [context].
     *
     * ### Re-entrant path
     * If the caller is already running inside an active queued block (detected via the
     * parent-Job chain of the current coroutine), [block] is invoked inline
     * without going through the queue, avoiding deadlock.
     *
     * ### Queued path
     * [block] is wrapped, enqueued, and the result is awaited on the calling coroutine.
     * [context] is applied when the queued block is launched in the scheduler's scope.
     *
     * @param context Additional [CoroutineContext] (e.g. a [Dispatcher] or [Job]) to apply
     *   when executing [block]. Defaults to [kotlinx.coroutines.EmptyCoroutineContext].
     * @param cancelOnSelfCancel When `true` (default), a cancellation while waiting for
     *   the queued result also cancels the [CompletableDeferred] of that request.
     * @param block Suspending lambda to execute exclusively.
     * @return The result of [block]; an exception from [block] is rethrown.
     */
    suspend fun runExclusive(
        context: CoroutineContext = EmptyCoroutineContext,
        cancelOnSelfCancel: Boolean = true,
        block: suspend CoroutineScope.() -> Any?,
    ): Any? {
        // Checked before enqueueing so that a block calling runExclusive from inside itself does
        // not queue behind itself and wait forever.
        val active = activeContext.get()

        // Walk up the caller's Job hierarchy to detect re-entrancy.
        if (active != null) {
            var job = coroutineContext[Job]

            // Only callers whose Job parent chain reaches the active job count as re-entrant.
            while (job != null) {
                if (job == active) {
                    // Re-entrant call: run inline to avoid deadlock.
                    return withContext(context) {
                        // Runs on the caller's coroutine, so no queue entry is created.
                        block()
                    }
                }
                job = job.parent
            }
        }

        // Queued path: enqueue and await result on the calling coroutine.
        val deferred = startAsync(context, block)

        return try {
            // Rethrows the block's own exception, forwarded by startAsync.
            deferred.await()
        } catch (ce: CancellationException) {
            // Propagate caller's cancellation; optionally also cancel the underlying Deferred.
            if (cancelOnSelfCancel) {
                // Cancels only the deferred. Its completion clears the holder, so the consumer
                // skips the job if it has not reached it yet. A job that is already running is not
                // cancelled here.
                deferred.cancel()
            }
            // Rethrown so the caller stays cancelled.
            throw ce
        }
    }

    /**
     * Enqueues [block] for exclusive execution by the consumer pipeline.
     *
     * 1. Lazily launches a [Job] that marks itself in [activeContext], runs [block] and
     *    forwards its result or failure to the returned [CompletableDeferred].
     * 2. Wraps the [Job] in a [ValueHolder] that is cleared on completion.
     * 3. Attempts a non-blocking [requests.trySend]; if sending fails (e.g. channel closed),
     *    returns a [CompletableDeferred] that is immediately completed exceptionally.
     *
     * @param context Extra [CoroutineContext] used when launching this block.
     * @param block The suspending work to execute.
     * @return A [CompletableDeferred] that resolves with [block]'s result or fails with its exception.
     */
    private fun startAsync(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Any?,
    ): CompletableDeferred<Any?> {
        val completable = CompletableDeferred<Any?>()
        // LAZY keeps the block from running until the consumer joins it; this is what enforces
        // FIFO order.
        val job = scope.launch(context, start = CoroutineStart.LAZY) {
            // Mark current job as the active one so re-entrant calls can be detected.
            activeContext.set(coroutineContext[Job])

            // Every throwable from the block, cancellation included, is caught and passed to the
            // deferred rather than failing this job.
            runCatching {
                block()
            }.also {
                // Always clear active marker before completing deferred to minimise observable window.
                activeContext.set(null)
            }.onSuccess {
                completable.complete(it)
            }.onFailure {
                completable.completeExceptionally(it)
            }
        }

        // ValueHolder clears its value on completion.
        val holder = ValueHolder(job).also { holder ->
            completable.invokeOnCompletion {
                // Completion by result, failure or cancel all clear the holder.
                holder.clear()
            }
        }

        // The channel is unlimited, so this fails only once the channel is closed. The job is then
        // never joined, so it never starts.
        val send = requests.trySend(holder)

        // On failure the original deferred is left incomplete and a separate failed one is
        // returned.
        return send.exceptionOrNull()?.let {
            CompletableDeferred<Any?>().also { errorDeferred ->
                errorDeferred.completeExceptionally(it)
            }
        } ?: completable
    }
}
