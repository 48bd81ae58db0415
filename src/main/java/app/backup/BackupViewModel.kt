/*
 * Exposes backup sign-in status and a busy flag to the UI by combining the repository's init
 * status with a local action state. withState marks an action as running and returns to IDLE
 * afterwards. isReady is true only when the repository is initialized and no action runs, and
 * combinedState recomputes it whenever either source changes.
 */
package app.backup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.usecase.BackupExporter
import app.usecase.BackupImporter
import androidx.activity.ComponentActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BackupViewModel @Inject constructor(
    val repository: BackupRepository,
    val syncService: BackupExporter,
    val backupRestorer: BackupImporter
) : ViewModel() {

    val accountName: String? = repository.accountName

    private val uiState = MutableLiveData(BackupAction.IDLE)
    val state: LiveData<BackupAction> = uiState

    val pendingEvents = MutableLiveData<List<BackupInfo>>()
    val events: LiveData<List<BackupInfo>> = pendingEvents

    val combinedState = MediatorLiveData<Boolean>().apply {
        // Either source changing re-reads both current values through isReady, so the emitted
        // value never lags the other source.
        addSource(state) { value = isReady }
        addSource(repository.status) { value = isReady }
    }

    val mediatorState = repository.status.map { status ->
        status == InitState.INITIALIZING
    }

    fun startSignIn(activity: ComponentActivity) {
        repository.startSignIn(activity)
    }

    val isReady: Boolean
        get() = repository.status.value == InitState.INITIALIZED && state.value == BackupAction.IDLE

    /**
     * IDLE is restored in finally, so a throwing block cannot leave the UI busy; LiveData.value
     * must be set on the main thread.
     */
    suspend fun <T> withState(action: BackupAction, block: suspend () -> T): T {
        uiState.value = action
        try {
            return block()
        } finally {
            uiState.value = BackupAction.IDLE
        }
    }
}
