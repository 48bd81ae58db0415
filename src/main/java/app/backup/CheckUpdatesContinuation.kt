/*
 * Reloads the backup list, then asks for an update link and opens it when one comes back.
 */
package app.backup

import app.logging.AppLogger
import com.obrotia.maastokartat.backup.BackupActivity

internal suspend fun BackupActivity.checkUpdatesContinuation() {
    // This call is outside the try, so a failure here reaches the caller instead of being logged.
    refreshBackups()

    try {
        val viewModel = viewModel
        val url = viewModel.runOperation(BackupOperation.CHECK_UPDATES) { viewModel.checkUpdates() }

        if (url != null) {
            openLink(url)
        }
    }
    catch (e: Exception) {
        // A failed check is only logged as a warning and the user sees nothing.
        AppLogger.warn(e, "Failed to check if update is needed")
    }
}
