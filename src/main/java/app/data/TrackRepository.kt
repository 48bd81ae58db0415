package app.data

import app.inject.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class TrackRepository @Inject constructor(appScope: CoroutineScope, localDataSource: app.data.db.TrackRepository) :
    ItemRepository(appScope, localDataSource) {
    val localSource = localDataSource
}
