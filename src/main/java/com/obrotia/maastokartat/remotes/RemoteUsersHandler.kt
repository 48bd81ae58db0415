package com.obrotia.maastokartat.remotes

/**
 * The map's contact-position controller as the lifecycle observer of the map's view sees it
 * (`RemoteUsersControllerInitializeClosure2`): released when that view is destroyed.
 * `app.positions.RemoteUserMapOverlay` plays it.
 */
interface RemoteUsersHandler {
    /** Drops the contacts' markers and track sessions and forgets the map. */
    fun release()
}
