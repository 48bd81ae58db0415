/*
 * Thin wrapper exposing a backup repository's status, account name and sign-in start.
 */
package app.backup

import androidx.activity.ComponentActivity
import javax.inject.Inject

class BackupViewModel2 @Inject constructor(val repository: BaseBackupRepository) {
    val status = repository.statusLive
    /**
     * Read once at construction, like status, so a later reassignment of the repository's property
     * is not seen here.
     */
    val accountName = repository.accountName

    fun startSignIn(activity: ComponentActivity) = repository.startSignIn(activity)
}
