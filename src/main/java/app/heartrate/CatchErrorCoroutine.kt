/*
 * Forwards suspend calls: catchFetch returns the fetcher's result, and catchEmit emits a single
 * null into a collector.
 */
package app.heartrate

import app.fetch.Fetcher
import kotlinx.coroutines.flow.FlowCollector

class CatchErrorCoroutine {

    suspend fun catchFetch(fetcher: Fetcher): Any?
    {
        return fetcher.fetch()
    }

    suspend fun catchEmit(collector: FlowCollector<Any?>)
    {
        collector.emit(null)
    }
}
