package app.locationflow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/** A channel flow's body that sends every "is moving" answer of [updates] on. */
class LocationUpdatesBlock(
    private val updates: Flow<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        updates.collect { scope.send(it as Boolean) }
    }
}
