package app.routes

import app.persistence.generated.RouteCache
import app.remotes.data.RemoteUserRepository
import kotlinx.coroutines.CoroutineScope

/** The contacts' repository under the name the singleton graph builds (ServiceProvider case 10). */
class RouteRepository(appScope: CoroutineScope, cache: RouteCache) : RemoteUserRepository(appScope, cache)
