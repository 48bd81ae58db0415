package app.backup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.usecase.BackupExporter
import app.usecase.BackupImporter
import com.obrotia.maastokartat.backup.BackupActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BackupViewModel @Inject constructor(
    val backupRepository: BackupRepository,
    val createBackupUseCase: BackupExporter,
    val restoreBackupUseCase: BackupImporter
) : ViewModel() {

    val accountName: String? = backupRepository.accountName

    private val uiState = MutableLiveData(BackupAction.IDLE)
    val state: LiveData<BackupAction> = uiState

    private val pendingEvents = MutableLiveData<Unit>()
    val events: LiveData<Unit> = pendingEvents

    val combinedState = MediatorLiveData<Boolean>().apply {
        addSource(state) { value = isReady }
        addSource(backupRepository.status) { value = isReady }
    }

    val mediatorState = backupRepository.status.map { status ->
        status == InitState.INITIALIZING
    }

    fun startSignIn(activity: BackupActivity) {
        backupRepository.startSignIn(activity)
    }

    val isReady: Boolean
        get() = backupRepository.status.value == InitState.INITIALIZED && state.value == BackupAction.IDLE

    suspend fun <T> withState(action: BackupAction, block: suspend () -> T): T {
        uiState.value = action
        try {
            return block()
        } finally {
            uiState.value = BackupAction.IDLE
        }
    }
}
