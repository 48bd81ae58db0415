package app.data

import app.inject.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class TrackRepository @Inject constructor(appScope: CoroutineScope, localDataSource: LocalDataSource) :
    ItemRepository<Track, TrackEntity>(appScope, localDataSource) {
    override val localSource = localDataSource
}
