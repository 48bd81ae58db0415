/*
 * Restores the chosen backup by id, then shows a short information_restart_app toast on success or
 * an error dialog on failure.
 */
package app.backup

import android.widget.Toast
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.backup.BackupActivity

internal suspend fun BackupActivity.restoreBackupContinuation(backup: BackupInfo) {
    val viewModel = this.viewModel
    val id = backup.id

    // Exceptions are not caught here, so they reach the caller.
    val success = viewModel.runOperation(BackupOperation.RESTORE) { viewModel.restoreBackup(id) }

    if (success) {
        Toast.makeText(this, getString(R.string.information_restart_app), Toast.LENGTH_SHORT).show()
    }
    else {
        val message = getString(R.string.information_restore_backup_failed)
        showErrorDialog(message)
    }
}
