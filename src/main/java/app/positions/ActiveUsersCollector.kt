/*
 * Reacts to each list emitted by sharingStatus: it publishes whether sharing is enabled, passes
 * the ids whose track-recording state changed to processTrackIds, and then either runs the
 * location sync or clears sharing state. collectLatest cancels the running block when a new list
 * arrives, so only the latest list is acted on.
 */
package app.positions

import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.logging.Log2

internal suspend fun RemoteLocationSharer.collectActiveUsers() {
    var prevUsers = listOf<Long>()
    var prevUserIds = listOf<Long>()
    val prevListener = mutableListOf<Long>()
    sharingStatus.collectLatest { remoteUserStates ->
        val log = Log2
        log.d("Location sharing active users changed: ${remoteUserStates.size} users")
        val prevEnabled = sharingEnabledMutable.value
        val enabled = remoteUserStates.isNotEmpty()
        sharingEnabledMutable.value = enabled
        log.d("Location sharing running: $enabled")
        val userIds = remoteUserStates.map(RemoteUserStatus::userId)
        val remoteUsersWithTracksRecorders = remoteUserStates.filter(RemoteUserStatus::recordTrack)
        val currentListeners = remoteUsersWithTracksRecorders.map(RemoteUserStatus::id)
        // prevUserIds holds the last list's recording ids. For previous ids [1, 2] and current [2,
        // 3], added is [3] and removed is [1], so processTrackIds receives [3, 1].
        val addedListeners = currentListeners.filterNot(prevUsers::contains)
        val removedListeners = prevUsers.filterNot(currentListeners::contains)
        prevListener.addAll(addedListeners)
        prevListener.addAll(removedListeners)
        prevUsers = currentListeners
        log.d("Updating track recording for ${prevListener.size} users")
        processTrackIds(prevListener)
        log.d("Done updating track recording")
        prevListener.clear()
        if(enabled) {
            log.d("Starting location sharing")
            prevUserIds = userIds
            // coroutineScope waits for the launched sync job, so this branch stays suspended while
            // sharing runs until the next emission cancels it.
            coroutineScope {
                syncRemoteUsers(this, userIds)
            }
            log.d("Location sharing stopped")
        } else {
            log.d("Cleaning up location sharing")
            sharingActiveMutable.value = false
            lastPeerIds = listOf()
            // Positions are only cleared on a change from enabled to disabled, not on repeated
            // empty lists.
            if(prevEnabled) {
                log.d("Clearing remote user positions")
                updateRemotePositions(null)
                log.d("Sending null position update")
                sendLocationUpdate(null, prevUserIds)
                prevUserIds = listOf()
                log.d("Done clearing remote user positions")
            }
            log.d("Done cleaning up location sharing")
        }
    }
}
