/*
 * Merges a backup archive into the live data without overwriting what is already there.
 * restoreFromArchive walks the zip entries in order. It copies the database entry to a temporary
 * file and passes it to restoreDatabase, and it writes each .trk entry through TrackDataStore only
 * when no file exists there yet. restoreDatabase opens that copy as a second Room database and
 * inserts groups first, then places and tracks re-pointed at matching local groups. Both methods
 * log failures and return false rather than propagating exceptions.
 */
package app.backup2

import android.content.Context
import androidx.room.Room
import com.obrotia.maastokartat.persistence.local.AppDatabase
import app.data.db.ItemGroupDao
import app.data.db.PlaceDao
import app.data.db.MapDao
import org.apache.commons.compress.archivers.zip.ZipFile
import logging.Log
import app.track2.TrackDataStore
import java.io.File
import java.util.Collections
import javax.inject.Inject

class DatabaseBackupManager @Inject constructor(
    private val context: Context,
    private val groupDao: ItemGroupDao,
    private val placeDao: PlaceDao,
    private val trackDao: MapDao,
    private val localTrackDataDataSource: TrackDataStore
) {
    /**
     * Restores database from a backup file.
     * Inserts groups that don't exist locally (by externalId or title),
     * and places and tracks that don't exist locally (by externalId).
     *
     * @param dbFile The backup database file to restore from
     * @return true if the restore succeeded, false otherwise
     */
    suspend fun restoreDatabase(dbFile: File): Boolean {
        Log.logger.info("Restoring database")

        // Declared outside the try so that finally can close it even when a later step throws. It
        // stays null if building the database fails.
        var backupDatabase: AppDatabase? = null

        return try {
            // Open backup database
            backupDatabase = Room.databaseBuilder(
                context, AppDatabase::class.java,
                dbFile.name
            ).addMigrations(*AppDatabase.MIGRATIONS)
                .build()

            val backupGroupDao = backupDatabase.groupDao()
            val backupPlaceDao = backupDatabase.placeDao()
            val backupTrackDao = backupDatabase.trackDao()

            val backupGroups = backupGroupDao.loadAll()
            val backupGroupById = backupGroups.associateBy { it.id }

            // Step 1: Restore groups first (no dependencies)
            val groupsToInsert = backupGroups.filter { bg ->
                // Skip if externalId already exists
                if (bg.externalId.isNotEmpty() && groupDao.findByExternalIds(arrayOf(bg.externalId)).firstOrNull() != null) {
                    return@filter false
                }
                // Skip if title already exists
                if (groupDao.findByTitle(bg.title) != null) {
                    return@filter false
                }
                // A group is kept only if neither its non-empty externalId nor its title matches a
                // local group. For example, a backup group titled "Trips" with an empty externalId
                // is skipped when a local "Trips" exists.
                true
            }
            // Insertion happens as one batch after filtering. Two backup groups with the same
            // title are therefore both inserted, because each is checked only against rows that
            // existed before the batch.
            if (groupsToInsert.isNotEmpty()) {
                groupDao.insertAll(*groupsToInsert.toTypedArray())
            }
            // Read after the group insert. It is the fallback for a place or track whose backup
            // group has no local match by externalId or title.
            val defaultGroup = groupDao.getDefaultGroup() // Use a default group as fallback

            // Step 2: Restore places (depend on groups)
            val backupPlaces = backupPlaceDao.loadAll()
            val placesToInsert = backupPlaces.filter { bp ->
                // Skip if externalId already exists
                if (bp.externalId.isNotEmpty() && (placeDao.findByExternalIds(arrayOf(bp.externalId)) as Array<*>).firstOrNull() != null) {
                    return@filter false
                }
                true
            }
            if (placesToInsert.isNotEmpty()) {
                placeDao.insertAll(*placesToInsert.map { bp ->
                    val sourceGroup = backupGroupById[bp.groupId]
                    val targetGroup = sourceGroup?.let { sg ->
                        (if (sg.externalId.isNotEmpty()) groupDao.findByExternalIds(arrayOf(sg.externalId)).firstOrNull() else null)
                            ?: groupDao.findByTitle(sg.title)
                            ?: defaultGroup
                    }
                    // Backup ids can differ from local ids, so the group is re-found by
                    // externalId, then title, after step 1 has inserted it. A place whose groupId
                    // is missing from the backup has no source group and gets a null group id, not
                    // the default.
                    bp.copyWithGroupId(targetGroup?.id)
                }.toTypedArray())
            }

            // Step 3: Restore tracks (depend on groups)
            val backupTracks = backupTrackDao.getAllTracksOnce()
            val tracksToInsert = backupTracks.filter { bt ->
                // Skip if externalId already exists
                if (bt.externalId.isNotEmpty() && trackDao.findByExternalIds(arrayOf(bt.externalId)).firstOrNull() != null) {
                    return@filter false
                }
                true
            }
            if (tracksToInsert.isNotEmpty()) {
                trackDao.insertTracks(*tracksToInsert.map { bt ->
                    val sourceGroup = backupGroupById[bt.groupId]
                    val targetGroup = sourceGroup?.let { sg ->
                        (if (sg.externalId.isNotEmpty()) groupDao.findByExternalIds(arrayOf(sg.externalId)).firstOrNull() else null)
                            ?: groupDao.findByTitle(sg.title)
                            ?: defaultGroup
                    }
                    // Uses the same group resolution as places, repeated per track, so each track
                    // may cost up to two group queries.
                    bt.copy(groupId = targetGroup?.id)
                }.toTypedArray())
            }


            Log.logger.info("Database restored")

            true

        } catch (e: Exception) {
            Log.logger.error(e, "Failed to restore database")
            false

        } finally {
            // Runs on both success and failure, so the backup file is released before the caller
            // deletes it.
            backupDatabase?.close()
        }
    }

    suspend fun restoreFromArchive(archiveFile: File): Boolean {
        return try {
            ZipFile.builder().setFile(archiveFile).get().use { zip ->
                Collections.list(zip.entries).asSequence().forEach { entry ->
                    when {
                        entry.name == "maastokartat.db" -> {
                            zip.getInputStream(entry).use { input ->
                                val databaseFile = context.getDatabasePath("backup.db")
                                databaseFile.outputStream().use { output ->
                                    input.copyTo(output)
                                }
                                val restored = restoreDatabase(databaseFile)
                                // The copy is deleted whether or not the restore succeeded.
                                // Throwing on failure sends control to the outer catch, so entries
                                // after this one are not processed, while earlier ones stay
                                // applied.
                                databaseFile.delete()
                                if (!restored) throw IllegalStateException("Database restore failed")
                            }
                        }
                        // File(entry.name).name drops any directory part, so "tracks/a.trk" is
                        // written as "a.trk". Existing track files are kept, and an entry is
                        // skipped when trackFile returns null.
                        entry.name.endsWith(".trk") -> {
                            zip.getInputStream(entry).use { input ->
                                localTrackDataDataSource.trackFile(File(entry.name).name)?.let { trackFile ->
                                    if (!trackFile.exists()) {
                                        trackFile.outputStream().use { output ->
                                            input.copyTo(output)
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // Entries that are neither the database nor .trk files are ignored, so an archive
            // without a database entry still reports success.
            true
        } catch (e: Exception) {
            Log.logger.error(e, "Failed to restore backup")
            false
        }
    }
}
