package app.backup2

import android.content.Context
import c2.z_2
import com.obrotia.maastokartat.persistence.local.AppDatabase
import db.GroupDao
import app.data.db.PlaceDao
import db.TrackDao
import fa.S_2
import logging.Log
import app.track2.TrackDataStore
import java.io.File
import java.util.Collections
import javax.inject.Inject

class DatabaseBackupManager @Inject constructor(
    private val context: Context,
    private val groupDao: GroupDao,
    private val placeDao: PlaceDao,
    private val trackDao: TrackDao,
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

        var backupDatabase: AppDatabase? = null

        return try {
            // Open backup database
            backupDatabase = z_2.a(
                context,
                dbFile.name
            ).a(*AppDatabase.migrations)
                .b() as AppDatabase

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
                true
            }
            if (groupsToInsert.isNotEmpty()) {
                groupDao.insertAll(*groupsToInsert.toTypedArray())
            }
            val defaultGroup = groupDao.getDefaultGroup() // Use a default group as fallback

            // Step 2: Restore places (depend on groups)
            val backupPlaces = backupPlaceDao.loadAll()
            val placesToInsert = backupPlaces.filter { bp ->
                // Skip if externalId already exists
                if (bp.externalId.isNotEmpty() && placeDao.findByExternalIds(arrayOf(bp.externalId)).firstOrNull() != null) {
                    return@filter false
                }
                true
            }
            if (placesToInsert.isNotEmpty()) {
                placeDao.insertAll(*placesToInsert.map { bp ->
                    val sourceGroup = backupGroupById[bp.groupId]
                    val targetGroup = sourceGroup?.let { sg ->
                        groupDao.findByExternalIds(arrayOf(sg.externalId)).firstOrNull()
                            ?: groupDao.findByTitle(sg.title)
                            ?: defaultGroup
                    }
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
                        groupDao.findByExternalIds(arrayOf(sg.externalId)).firstOrNull()
                            ?: groupDao.findByTitle(sg.title)
                            ?: defaultGroup
                    }
                    bt.copy(groupId = targetGroup?.id)
                }.toTypedArray())
            }


            Log.logger.info("Database restored")

            true

        } catch (e: Exception) {
            Log.logger.error(e, "Failed to restore database")
            false

        } finally {
            backupDatabase?.c()
        }
    }

    suspend fun restoreFromArchive(archiveFile: File): Boolean {
        return try {
            S_2(archiveFile).use { zip ->
                Collections.enumeration(zip.q).asSequence().forEach { entry ->
                    when {
                        entry.name == "maastokartat.db" -> {
                            zip.a(entry).use { input ->
                                val databaseFile = context.getDatabasePath("backup.db")
                                databaseFile.outputStream().use { output ->
                                    input.copyTo(output)
                                }
                                restoreDatabase(databaseFile)
                                databaseFile.delete()
                            }
                        }
                        entry.name.endsWith(".trk") -> {
                            zip.a(entry).use { input ->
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
            true
        } catch (e: Exception) {
            Log.logger.error(e, "Failed to restore backup")
            false
        }
    }
}
