/*
 * View model for the remote user list that merges settings, destination, stored users and sharing
 * state into one shared UI state. Five flows feed RemoteUserListCombiner, repeats are dropped, and
 * the result is shared while collected. Deletion removes local rows first, then runs a deletion
 * task in the app scope.
 */
package app.ui3

import androidx.lifecycle.viewModelScope
import app.base2.BaseCountViewModel
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.remotes.data.RemoteUserRepository
import app.destination.DestinationTracker
import app.inject.ItemRepository
import app.inject.LocalItemDataSource
import app.purchase.DerivedFlow
import app.tracking.PairingRepository
import app.tracking2.LocationShareStatusChecker
import app.tracking2.RemoteUserDeletionTask
import app.tracking2.TrackRecorderDependencies
import com.obrotia.maastokartat.location.LocationFactory
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import javax.inject.Inject
import app.logging.Log2

class RemoteUserListViewModel @Inject constructor(
    val settings: AppPreferences,
    pairingManager: PairingRepository,
    remoteLocationSharer: RemoteLocationSharer,
    val destinationTracker: DestinationTracker,
    val remoteUserRepository: RemoteUserRepository,
    val deleteRemoteUserUseCase: TrackRecorderDependencies,
    getLastKnownLocationUseCase: LocationFactory,
    getRemoteUserPositionStatusUseCase: LocationShareStatusChecker,
) : BaseCountViewModel() {

    val remoteUsers: ItemRepository = remoteUserRepository

    val locationSharingEnabledFlow =
        settings.preferenceStateFlow(settings::locationSharingEnabled, viewModelScope)

    /**
     * Built from the pairing-done and sharing-active flows; the list fragment collects it as
     * Booleans for the no-connection notice.
     */
    val positionStatus = DerivedFlow(
        pairingManager.pairingDoneFlow,
        remoteLocationSharer.sharingActive,
        ConnectionStateCombiner(null, 0),
        1
    )

    val destinationFlow = destinationTracker.destinationStateFlow

    val uiState: SharedFlow<Any?>

    init {
        val sharingStatusFlow = flow(LastUpdateTimeTracker(null))
        // The cast throws if the repository's local source is not a LocalItemDataSource.
        val localItemsFlow = (remoteUserRepository.localDataSource as LocalItemDataSource).observeAll()
        // Emits only after all five inputs have emitted, then recomputes on each change and drops
        // values equal to the previous one; shareIn keeps the upstream running only while
        // subscribed and replays the latest state to new collectors.
        uiState = combine(
            locationSharingEnabledFlow,
            destinationFlow,
            localItemsFlow,
            remoteLocationSharer.sharingEnabled,
            sharingStatusFlow,
            RemoteUserListCombiner(getLastKnownLocationUseCase, getRemoteUserPositionStatusUseCase, null)
        ).distinctUntilChanged().shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            1
        )
    }

    override fun getRepository(): ItemRepository {
        return remoteUsers
    }

    suspend fun deleteRemoteUsers(vararg items: Long) {
        // Local rows go first; the ids returned by deleteByIds, not the requested ones, are handed
        // to the deletion task.
        val ids = (remoteUserRepository.localDataSource as LocalItemDataSource).deleteByIds(*items)
        // The task runs in appScope, so cancelling the caller cancels only the await, not the
        // task; a false result is only logged.
        val success = deleteRemoteUserUseCase.appScope
            .async(block = RemoteUserDeletionTask(deleteRemoteUserUseCase, ids, null))
            .await()
        if (!success) {
            Log2.tree.warn("Failed to delete some remote users")
        }
    }
}
