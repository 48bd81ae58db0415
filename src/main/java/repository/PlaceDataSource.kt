package repository

import app.model.Place

/** Finds a stored place that an imported one repeats. */
interface PlaceDataSource {
    /** The place titled [title] saved at [id] (its timestamp), or null. */
    suspend fun loadPlace(timestamp: Long, title: String?): Place?
}
