/*
 * Bundles what track recording needs: a coroutine scope, an IO dispatcher, a named storage
 * directory and a remote-user fetcher, plus a LinkedHashMap of recorders kept in insertion order.
 */
package app.data

import app.positions.RemoteUserTrackRecorder
import app.tracking2.RemoteUserFetcher
import java.io.File
import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

open class TrackDataStore @Inject constructor(
    val appScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
    @Named("TrackDataDirectory") val dir: File,
    val remoteLocationUseCase: RemoteUserFetcher
) {
    // the contacts' route recorders by contact id
    val cache = LinkedHashMap<Long, RemoteUserTrackRecorder>()
}
