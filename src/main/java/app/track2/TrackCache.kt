package app.track2

import app.trackdata.TrackData
import app.events.Event
import app.inject.WeakValueCache
import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.WeakReference
import javax.inject.Inject

/** Caches track data from file on disk. */
class TrackCache @Inject constructor(
    val dataStore: TrackDataSource,
) {
    /** Cache of deserialized track data files. */
    private val cache = WeakValueCache<Long, TrackData>()

    /** Map of files currently being loaded. */
    private val pending = mutableMapOf<Long, CompletableDeferred<TrackData?>>()

    /** Gets the track data associated with the [event]. */
    suspend fun get(event: Event): TrackData? =
        cache.map[event.id]?.get() ?: load(event)

    /** Loads the track data for the [event]. */
    suspend fun load(event: Event): TrackData? {
        // Wait until other loading is complete and return its result.
        pending[event.id]?.let { c ->
            c.await()?.let {
                return it
            }
            // Previous request gave no result; look it up again.
            return get(event)
        }

        // Mark this request as pending.
        val completable = CompletableDeferred<TrackData?>()
        // Registered before the suspending read, so concurrent callers for the same id wait on
        // this result instead of reading the file again.
        pending[event.id] = completable

        // Load track data. This may take awhile.
        val res = dataStore.readTrack(event)?.also {
            // Remove unused entries from cache.
            synchronized(cache) {
                // Cleanup queue and map.
                while (true) {
                    // The queue yields references whose track data has been collected, and their
                    // map keys are dropped.
                    val ref = cache.queue.poll() ?: break
                    val removed =
                        cache.map.entries
                            .firstOrNull {
                                // WeakReference does not override equals, so this matches only the
                                // exact reference taken from the queue.
                                it.value == ref
                            }?.key
                    removed?.let { cache.map.remove(it) }
                }
            }

            // Insert element.
            cache.map[event.id] = WeakReference(it, cache.queue)
        }

        // Signal completion.
        pending.remove(event.id)
        // Removed from pending before completing, so a waiter that receives null and calls get
        // starts a fresh load.
        completable.complete(res)

        return res
    }
}
