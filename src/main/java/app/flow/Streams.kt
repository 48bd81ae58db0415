package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/** A state the screens read. */
typealias StateStream<T> = StateFlow<T>

/** Event streams of the view models. */
object Streams {
    /**
     * A stream of events that keeps [replay] past events and buffers [extraBufferCapacity] more for slow
     * collectors, dropping per [onBufferOverflow]; [defaults] is the compiler's mask of the arguments left out.
     */
    fun eventStream(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow, defaults: Int): MutableSharedFlow<Any?> =
        MutableSharedFlow(
            if (defaults and 1 != 0) 0 else replay,
            if (defaults and 2 != 0) 0 else extraBufferCapacity,
            if (defaults and 4 != 0) BufferOverflow.SUSPEND else onBufferOverflow,
        )
}

/** [events] as its collectors see them, without the means to send. */
fun <T> ReadOnlyEventStream(events: MutableSharedFlow<T>): SharedFlow<T> = events.asSharedFlow()
