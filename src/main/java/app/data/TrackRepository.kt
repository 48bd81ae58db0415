package app.data

import app.inject.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * Typed view over ItemRepository: every read casts the stored item to Event, so a non-Event item
 * under an id throws ClassCastException.
 */
class TrackRepository @Inject constructor(appScope: CoroutineScope, localDataSource: app.data.db.TrackRepository) :
    ItemRepository(appScope, localDataSource) {
    /**
     * Gives callers the local source directly, without the Event casts below.
     */
    val localSource = localDataSource

    /** The saved track [id], sent again on each change; null while there is none. */
    fun trackFlow(id: Long): kotlinx.coroutines.flow.Flow<app.events.Event?> =
        observeItem(id).map { it as app.events.Event? }

    /** The saved track [id], or null. */
    suspend fun findTrack(id: Long): app.events.Event? = fetchItem(id) as app.events.Event?

    /** Stores the changes of an existing track. */
    suspend fun submitItemUpdate(track: app.events.Event) = emitUpdatedItem(track)

    /** Saves a new track; it gets its id. */
    suspend fun submitItemCreation(track: app.events.Event): app.events.Event = emitCreatedItem(track) as app.events.Event
}
