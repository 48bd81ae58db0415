package app.routes

import app.data.TrackDataStore
import app.tracking2.RemoteUserFetcher
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** The contacts' route store under the name the singleton graph builds (ServiceProvider case 44). */
class RouteFileStore(appScope: CoroutineScope, ioDispatcher: CoroutineDispatcher, dir: File, remoteLocationUseCase: RemoteUserFetcher) :
    TrackDataStore(appScope, ioDispatcher, dir, remoteLocationUseCase)
