/*
 * Implements the shared backup operations on top of a Drive service helper and leaves the sign-in
 * mechanics to subclasses. startSignIn registers the result launcher, moves status from
 * NOT_INITIALIZED to INITIALIZING and calls signIn; the subclass later assigns driveService and
 * settles status. Backups are stored as zip files with a custom MIME type in a named folder, with
 * their counts kept both in file properties and in the file name. listBackups reads the counts
 * back and falls back to the name. createBackup and getBackupFile need driveService to be set.
 */
package app.backup

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapter.DriveServiceHelper
import androidx.activity.ComponentActivity
import com.obrotia.maastokartat.preferences.UiStatePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseBackupRepository(
    private val uiStatePrefs: UiStatePreferences
) : BackupProvider {
    val status = MutableLiveData(InitState.NOT_INITIALIZED)
    val statusLive : LiveData<InitState> = status

    lateinit var signInLauncher : ActivityResultLauncher<Intent>
    private var signInActivity : WeakReference<ComponentActivity>? = null
    var driveService : DriveServiceHelper? = null

    override fun startSignIn(activity: ComponentActivity) {
        // Registers again when the launcher is unset or belongs to another activity instance; the
        // weak reference lets that activity be collected while still allowing the identity check.
        if (!::signInLauncher.isInitialized || signInActivity?.get() !== activity) {
            signInLauncher = activity.activityResultRegistry.register(
                "com.obrotia.maastokartat.sign_in_request",
                activity,
                ActivityResultContracts.StartActivityForResult()
            ) { result -> onSignInResult(result) }
            signInActivity = WeakReference(activity)
        }
        // Only NOT_INITIALIZED starts a sign-in, so repeated calls while initializing or already
        // initialized just refresh the launcher.
        if (status.value == InitState.NOT_INITIALIZED) {
            status.value = InitState.INITIALIZING
            signIn(activity)
        }
    }

    protected abstract fun signIn(activity: ComponentActivity)

    protected abstract fun onSignInResult(result: ActivityResult)

    /**
     * Reuses the first folder found by that name and creates one under root when none exists; with
     * no service it returns the literal root id.
     */
    suspend fun getRootFolderId(): String {
        return driveService?.let { service ->
            service.queryFiles(FOLDER_MIME_TYPE, "Maastokartat")
                .files
                .firstOrNull()
                ?.file
                ?.id
                ?: service.createFolder("Maastokartat", "root")
        } ?: "root"
    }

    override suspend fun createBackup(backup: Backup): BackupInfo {
        val mapInfo = hashMapOf(
            "group_count" to backup.info.groupCount.toString(),
            "place_count" to backup.info.placeCount.toString(),
            "track_count" to backup.info.trackCount.toString()
        )
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HHmmss", Locale.US)
            .format(backup.info.createdTimestamp)

        // For counts 3, 12 and 5 this gives maastokartat_backup_<timestamp>_3_12_5.zip; the
        // timestamp pattern contains no underscore or dot, so listBackups can split the name into
        // seven parts.
        val name = String.format(
            Locale.US,
            "maastokartat_backup_%1\$s_%2\$d_%3\$d_%4\$d.zip",
            timestamp,
            backup.info.groupCount,
            backup.info.placeCount,
            backup.info.trackCount
        )
        val parentId = getRootFolderId()
        return driveService!!.createFile(name, parentId, mapInfo, BACKUP_MIME_TYPE, backup.file).let { id ->
            BackupInfo(
                id, backup.info.createdTimestamp,
                backup.info.groupCount, backup.info.placeCount, backup.info.trackCount
            )
        }
    }

    override suspend fun listBackups(): List<BackupInfo> {
        val service = driveService ?: return emptyList()

        return service.queryFiles(BACKUP_MIME_TYPE)
            ?.files
            ?.map { driveFile ->
                var (totalGroups, totalPlaces, totalTracks) = driveFile.file.properties.let {
                    Triple(it["group_count"], it["place_count"], it["track_count"])
                }
                val name = driveFile.file.name

                // Older backups carry the counts only in the file name
                val counts = name.split('_', '.').toTypedArray()
                // Splitting the example name on '_' and '.' yields seven parts with the counts at
                // indices 3 to 5; names of any other shape are ignored, and properties win when
                // present.
                if (counts.size == 7) {
                    totalGroups = totalGroups ?: counts[3]
                    totalPlaces = totalPlaces ?: counts[4]
                    totalTracks = totalTracks ?: counts[5]
                }

                // Missing or non-numeric counts become 0 rather than failing the whole listing.
                BackupInfo(
                    driveFile.file.id, driveFile.file.createdTime.value,
                    totalGroups?.toIntOrNull() ?: 0,
                    totalPlaces?.toIntOrNull() ?: 0,
                    totalTracks?.toIntOrNull() ?: 0
                )
            }
            ?: emptyList()
    }

    override suspend fun hasNoBackupFile(list: ArrayList<String>): Boolean {
        // True only when deleteFiles returns 0; with no service the comparison is against null and
        // yields false.
        return driveService?.deleteFiles(list) == 0
    }

    override suspend fun getBackupFile(fileId: String): File {
        // Creating the temp file touches the disk, so it runs on the IO dispatcher; deleteOnExit
        // removes it at JVM exit if the caller has not.
        val tempFile = withContext(Dispatchers.IO) {
            File.createTempFile("backup_", ".zip").apply {
                deleteOnExit()
            }
        }
        driveService!!.downloadFile(fileId, tempFile)
        return tempFile
    }

    companion object {
        private const val BACKUP_MIME_TYPE = "application/x-maastokartat-backup"
        private const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"
    }
}
