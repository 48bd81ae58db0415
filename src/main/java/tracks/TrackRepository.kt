package tracks

import app.common.IdentifiedItem

/** The main screen's track repository is the app's [app.data.TrackRepository] (AppComponent's trackRepositoryProvider). */
typealias TrackRepository = app.data.TrackRepository

/** The track saved as [id], or null when there is none. */
suspend fun app.data.TrackRepository.getTrack(id: Long): IdentifiedItem? = fetchItem(id)
