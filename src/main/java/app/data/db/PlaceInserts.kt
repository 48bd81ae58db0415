package app.data.db

import app.gpx.GpxItem

/** Saves new places straight to the place table (stamped with their creation time); each gets its id. */
suspend fun PlaceRepository.insertAll(places: List<GpxItem>) {
    val now = System.currentTimeMillis()
    for (place in places) {
        if (place.creationTime == 0L) {
            place.creationTime = now
            place.modificationTime = now
        }
    }
    val ids = insert(*toRecords(places))
    places.forEachIndexed { i, place -> place.itemId = ids[i] }
}
