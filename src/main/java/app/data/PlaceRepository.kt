package app.data

import app.inject.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/** The places, saved through the `place` table. */
class PlaceRepository @Inject constructor(appScope: CoroutineScope, localDataSource: app.data.db.PlaceRepository) :
    ItemRepository(appScope, localDataSource) {
    val localSource = localDataSource

    /** The place [id], sent again on each change of the table. */
    fun observePlace(id: Long) = localSource.observePlace(id)
}
