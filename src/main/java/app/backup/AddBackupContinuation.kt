/*
 * Runs the add-backup operation, then either reloads the backup list or shows an error dialog.
 */
package app.backup

import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.backup.BackupActivity

internal suspend fun BackupActivity.addBackupContinuation() {
    val viewModel = viewModel
    // There is no try here, so an exception from the operation reaches the caller.
    val success = viewModel.runOperation(BackupOperation.ADD) { viewModel.addBackup() }

    if (success) {
        refreshBackups()
    }
    else {
        val message = getString(R.string.information_add_backup_failed)
        showErrorDialog(message)
    }
}
