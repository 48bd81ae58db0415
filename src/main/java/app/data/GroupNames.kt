package app.data

import app.data.db.ItemGroupDao
import app.data.db.PlaceRepositoryImpl
import app.gpx.GpxItem

/** A group of places and tracks (the item model's [item.Group]). */
typealias Group = item.Group

/** The groups' local data source. */
typealias GroupLocalDataSource = PlaceRepositoryImpl

/** The `item_group` table's DAO behind the groups' local source. */
val PlaceRepositoryImpl.groupDao: ItemGroupDao get() = dao

/** Saves new tracks through the track repository; each gets its id. */
suspend fun TrackRepository.insertAll(tracks: List<GpxItem>) = emitCreatedItems(tracks)
