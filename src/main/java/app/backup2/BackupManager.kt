/*
 * Builds a backup zip in a temporary file. createBackup opens one writer and calls writeDatabase
 * before writeTrackFiles. writeDatabase copies groups, places and tracks into a scratch Room
 * database and stores that file as the "maastokartat.db" entry. writeTrackFiles then adds each
 * track's ".trk" file. If any step throws, the partial zip is deleted and null is returned.
 * Otherwise the zip is returned with counts read from the live DAOs after it is closed.
 */
package app.backup2

import android.content.Context
import androidx.room.Room
import app.backup.Backup
import app.backup.BackupInfo
import com.obrotia.maastokartat.persistence.local.AppDatabase
import app.data.db.ItemGroupDao
import app.data.db.MapDao
import app.data.db.PlaceDao
import app.logging.Log2
import app.track2.TrackDataStore
import java.util.zip.ZipEntry
import zip.ZipMethod
import zip.ZipUtils
import zip.ZipWriter
import java.io.File
import javax.inject.Inject

class BackupManager @Inject constructor(
    private val context: Context,
    private val groupDao: ItemGroupDao,
    private val placeDao: PlaceDao,
    private val trackDao: MapDao,
    private val localTrackDataDataSource: TrackDataStore
) {

    companion object {
        fun createWriter(file: File): ZipWriter {
            return ZipWriter(file).apply {
                encoding = "UTF8"
                charset = ZipUtils.defaultCharset()
                if (useUtf8Flag && !ZipUtils.isCharsetSupported("UTF8")) {
                    useUtf8Flag = false
                }
                useUtf8Flag = ZipUtils.isCharsetSupported(encoding)
                method = ZipMethod.DEFLATED
                useDataDescriptor = true
            }
        }
    }

    suspend fun createBackup(): Backup? {
        var file: File? = null
        try {
            file = File.createTempFile("backup", "zip")
            createWriter(file).use { zip ->
                writeDatabase(zip)
                writeTrackFiles(zip)
            }
        } catch (e: Exception) {
            Log2.tree.error(e, "Failed to create backup")
            file?.delete()
            return null
        }
        val info = BackupInfo(
            "",
            createdTimestamp = System.currentTimeMillis(),
            groupCount = groupDao.countAll(),
            placeCount = placeDao.countAll(),
            trackCount = trackDao.countTracks2()
        )
        // file cannot be null here, because the try block either assigns it or returns from the
        // catch.
        return Backup(info, file!!)
    }

    suspend fun writeDatabase(zip: ZipWriter) {
        zip.putNextEntry(ZipEntry("maastokartat.db"))
        val path = context.getDatabasePath("backup.db")
        var backupDb: AppDatabase? = null
        try {
            backupDb = Room.databaseBuilder(context, AppDatabase::class.java, path.name)
                .addMigrations(*AppDatabase.MIGRATIONS).build()
            val backupGroupDao = backupDb.itemGroupDao
            val backupPlaceDao = backupDb.placeDao
            val backupTrackDao = backupDb.trackDao

            // Groups get new ids in the backup database; places and tracks are remapped to them.
            val dbGroups = groupDao.loadAll()
            // Pairing old and new ids by position relies on insertAll returning ids in the same
            // order as dbGroups.
            val newGroupIds = backupGroupDao.insertAll(*dbGroups)
            val oldGroupIds = dbGroups.map { it.id }
            val groupIdPairs = oldGroupIds.zip(newGroupIds)
            val groupIdHashMap = groupIdPairs.toMap()
            val dbPlaces = placeDao.loadAll()
            // A place whose old group id is not in the map gets a null group id.
            val modifiedPlaces = dbPlaces.map { place -> place.copyWithGroupId(groupIdHashMap[place.groupId]) }
            backupPlaceDao.insertAll(*modifiedPlaces.toTypedArray())

            val dbTracks = trackDao.getAllTracksOnce()
            val modifiedTracks = dbTracks.map { track -> track.copy(groupId = groupIdHashMap[track.groupId]) }
            backupTrackDao.insertTracks(*modifiedTracks.toTypedArray())

            // Closing first lets the database file on disk hold every insert before it is copied;
            // the close in finally covers the failure path.
            backupDb.close()
            path.inputStream().use {
                it.copyTo(zip)
            }
        } catch (e: Exception) {
            Log2.tree.error(e, "Failed to write app database to backup")
            throw e
        } finally {
            backupDb?.close()
            // The scratch database is deleted on both success and failure, so each run starts from
            // an empty backup.db.
            path.delete()
        }
        // This line runs only on success; on failure the exception reaches createBackup, which
        // deletes the whole zip.
        zip.closeEntry()
    }

    suspend fun writeTrackFiles(zip: ZipWriter) {
        val tracks = trackDao.getAllTracksOnce()
        for (track in tracks) {
            // A track whose file lookup returns null or whose file is missing is skipped, so the
            // zip can hold fewer track files than tracks.
            val file = localTrackDataDataSource.trackFile("${track.externalId}.trk") ?: continue
            if (file.exists()) {
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use {
                    it.copyTo(zip)
                }
                zip.closeEntry()
            }
        }
    }

}
