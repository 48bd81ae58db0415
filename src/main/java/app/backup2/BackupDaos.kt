package app.backup2

import app.data.db.DbGroup
import app.data.db.DbPlace
import app.data.db.DbTrack
import app.data.db.ItemGroupDao
import app.data.db.MapDao
import app.data.db.PlaceDao
import com.obrotia.maastokartat.persistence.local.AppDatabase

// The DAO queries the backup and restore code calls, under its names, on the tree's DAOs
// (item_group: ItemGroupDao, place: PlaceDao, track: MapDao).

fun AppDatabase.groupDao(): ItemGroupDao = itemGroupDao

fun AppDatabase.placeDao(): PlaceDao = placeDao

fun AppDatabase.trackDao(): MapDao = trackDao

suspend fun ItemGroupDao.countAll(): Int = count()

suspend fun ItemGroupDao.loadAll(): Array<DbGroup> = findAll()

suspend fun ItemGroupDao.insertAll(vararg groups: DbGroup): Array<Long> = insert(*groups)

/** The first group, the one items fall back to. */
suspend fun ItemGroupDao.getDefaultGroup(): DbGroup? = findFirst()

suspend fun PlaceDao.countAll(): Int = count()

suspend fun PlaceDao.loadAll(): Array<DbPlace> = findAll()

suspend fun PlaceDao.insertAll(vararg places: DbPlace): Array<Long> = insert(*places)

suspend fun MapDao.countTracks2(): Int = count()

suspend fun MapDao.getAllTracksOnce(): Array<DbTrack> = findAll()

suspend fun MapDao.insertTracks(vararg tracks: DbTrack): Array<Long> = insert(*tracks)
