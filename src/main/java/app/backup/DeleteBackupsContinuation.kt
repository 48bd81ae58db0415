/*
 * Deletes the given backups by id, reloads the list, and shows an error dialog unless the delete
 * reported success.
 */
package app.backup

import app.logging.AppLogger
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.backup.BackupActivity

internal suspend fun BackupActivity.deleteBackupsContinuation(backups: List<BackupInfo>) {
    var success = false
    try {
        val viewModel = viewModel
        val ids = backups.map { it.id }
        success = viewModel.runOperation(BackupOperation.DELETE) { viewModel.deleteBackups(ids) }
        // The reload runs even when the delete returns false. If the delete succeeded but this
        // reload throws, success is already true, so the error is logged without a dialog.
        refreshBackups()
    }
    catch (e: Exception) {
        AppLogger.error(e, "Failed to delete backup")
    }

    if (!success) {
        val message = getString(R.string.information_delete_backups_failed)
        showErrorDialog(message)
    }
}
