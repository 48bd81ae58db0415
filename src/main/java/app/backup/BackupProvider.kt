package app.backup

import androidx.activity.ComponentActivity
import java.io.File

/** A place backups are kept (Google Drive): sign-in, upload, list, delete and download of backup files. */
interface BackupProvider {
    val accountName: String

    fun startSignIn(activity: ComponentActivity)

    suspend fun createBackup(backup: Backup): BackupInfo

    suspend fun listBackups(): List<BackupInfo>

    /** Deletes the backups of the given ids; true when none failed. */
    suspend fun hasNoBackupFile(list: ArrayList<String>): Boolean

    suspend fun getBackupFile(fileId: String): File
}
