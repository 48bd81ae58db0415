/*
 * Packs several unrelated small jobs into one Runnable: run() branches on kind and casts first and
 * second to the types that branch expects. The jobs are: hand an entry to a deferred provider
 * once, add a result to a handler, run a task with a thread priority and StrictMode policy, run a
 * task and complete its future, pass an operation to an effects controller, register a
 * back-dispatch observer, forward a lifecycle state to Mapbox helpers, or run a task and then
 * release a component. Nothing checks that kind and operands match; a mismatch throws
 * ClassCastException when run() is called. Any kind outside 0 to 7 takes the last branch.
 */
package app.registry2

import android.os.StrictMode
import app.activity.BackDispatcher
import app.activity.BackDispatcherObserver
import app.activity.HostActivity
import app.adapter.TaggedDelegate
import app.executors.PriorityThreadFactory
import app.executors.ScheduledTask
import app.fragment.EffectOperation
import app.fragment.EffectsController
import app.futures.BaseFuture
import app.inject.Entry
import app.work.ContextComponent
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils

class DispatchRunnable(
    val first: Any,
    val kind: Int,
    val second: Any
) : Runnable {

    /**
     * Under the handler's lock, an entry is queued in pending while list is null; otherwise its
     * value is added straight to list.
     */
    private fun deliverResult() {
        val handler = first as MultiHandler
        val entry = second as Entry
        synchronized(handler) {
            val list = handler.list

            if (list == null) {
                handler.pending.add(entry)
            } else {
                list.add(entry.get())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val provider = first as DeferredProvider
                val entry = second as Entry
                // A second provide is rejected once delegate is no longer EMPTY.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared and the delegate is set in one locked step, but
                // the handler is called outside the lock; the !! throws if no handler was stored.
                val handler = synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = entry
                    current
                }
                handler!!.handle(entry)
            }
            1 -> {
                deliverResult()
            }
            2 -> {
                val factory = first as PriorityThreadFactory
                // Priority and StrictMode policy apply to the current thread before the wrapped
                // runnable runs; a null policy leaves the existing one in place.
                android.os.Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (second as Runnable).run()
            }
            3 -> {
                val task = first as Runnable
                val delegate = second as TaggedDelegate
                try {
                    task.run()
                    val future = delegate.target as ScheduledTask
                    // Completes the future with a null result.
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, BaseFuture.NULL)) {
                        BaseFuture.complete(future)
                    }
                } catch (e: Exception) {
                    delegate.onError(e)
                }
            }
            4 -> {
                val controller: EffectsController = first as androidx.fragment.app.b_2
                val operation = second as EffectOperation
                controller.handleOperation(operation)
            }
            5 -> {
                val activity = first as HostActivity
                val dispatcher = second as BackDispatcher
                val observer = BackDispatcherObserver(dispatcher, activity)
                activity.observerRegistry.register(observer)
            }
            6 -> {
                LifecycleMonitorAndroid.b(first as Map.Entry<*, *>, second as LifecycleState)
            }
            7 -> {
                LifecycleUtils.e(first as Function1<LifecycleState, Unit>, second as LifecycleState)
            }
            else -> {
                val task = second as Runnable
                val component = first as ContextComponent
                // release() sits in finally, so the component is released whether the task returns
                // or throws; the exception still propagates.
                try {
                    task.run()
                } finally {
                    component.release()
                }
            }
        }
    }
}
