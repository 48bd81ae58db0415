package remoteuser.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.destination.DestinationTracker
import app.destination.UserDestination
import app.maputil.AnnotationUtils
import app.positions.RemoteUser
import app.remotes.data.RemoteUserRepository
import app.tracking2.GetRemoteUserTrackRecorderUseCase
import app.tracking2.TrackRecorderDependencies
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The contact detail screen's state: the contact of the `remote_user_id` argument, its recorded track and its map actions. */
class RemoteUserDetailViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val appState: AppState,
    val settings: AppPreferences,
    val destinationTracker: DestinationTracker,
    val remoteUserRepository: RemoteUserRepository,
    val getRemoteUserTrackRecorderUseCase: GetRemoteUserTrackRecorderUseCase,
    val trackRecorderDependencies: TrackRecorderDependencies,
) : ViewModel() {

    fun getRemoteUserId(): Long = savedStateHandle.get<Long>("remote_user_id") ?: 0L

    val remoteUser: StateFlow<RemoteUser?> =
        remoteUserRepository.observeItem(getRemoteUserId())
            .map { it as RemoteUser? }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val uiData: StateFlow<RemoteUserDetailUiData> =
        combine(remoteUser, destinationTracker.destinationStateFlow) { user, destination ->
            val latLng = user?.latLng
            val hasLocation = user != null && user.enabled && latLng != null && AnnotationUtils.isValidLatLng(latLng)
            val recorder = user?.let { getRemoteUserTrackRecorderUseCase.getTrackRecorder(it) }
            RemoteUserDetailUiData(
                remoteUser = user,
                hasTrackData = recorder?.hasSegments ?: false,
                isDestination = user != null && destination == UserDestination(user.id),
                canShowOnMap = hasLocation,
                canSetAsDestination = hasLocation && LocationTrackingService.isRunning(destinationTracker.context),
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RemoteUserDetailUiData(null, false, false, false, false))

    /** Contacts whose pairing code is to be sent by e-mail or SMS (the detail's contact-request button; the first commit's
     *  `DetailClickListener` kind 0 opens ContactRequestActivity for it): the screen's [ResumedObserver] opens it. */
    val contactRequests = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    fun sendContactRequest(remoteUserId: Long) {
        contactRequests.tryEmit(remoteUserId)
    }

    /** Turns the recording of the contact's route on or off. */
    fun setTrackRecording(remoteUserId: Long, enabled: Boolean) {
        viewModelScope.launch {
            remoteUserRepository.updateItem(remoteUserId) { apply { recordTrack = enabled } }
        }
    }

    /** Saves the route recorded of the contact so far. */
    fun saveTrack(remoteUserId: Long) {
        viewModelScope.launch {
            getRemoteUserTrackRecorderUseCase.getRecorderForUser(remoteUserId)?.launchSave()
        }
    }

    /** Drops the route recorded of the contact. */
    fun clearTrack(remoteUserId: Long) {
        viewModelScope.launch {
            getRemoteUserTrackRecorderUseCase.getRecorderForUser(remoteUserId)?.let {
                it.runInScope()
                it.onReset()
            }
        }
    }
}
