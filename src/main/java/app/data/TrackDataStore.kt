package app.data

import app.positions.RemoteUser
import app.tracking2.RemoteUserFetcher
import java.io.File
import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class TrackDataStore @Inject constructor(
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    @Named("TrackDataDirectory") private val dir: File,
    private val getRemoteUserLocationUseCase: RemoteUserFetcher
) {
    private val cache = LinkedHashMap<RemoteUser, Any?>()
}
