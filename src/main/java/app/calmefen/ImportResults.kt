package app.calmefen

import app.events.Event
import app.model.Place

/** The places and tracks read from the file to import. */
class ImportContent(val places: List<Place>, val tracks: List<Event>)

/** How many of the imported places or tracks were added, updated, and left out. */
data class ImportResult(val added: Int, val updated: Int, val removed: Int)

typealias ImportItems = ImportResult

/** The result of [CalmeFenViewModel.importAll]: [ImportSuccess] or [ImportOutcome.ImportFailure]. */
abstract class ImportState

object ImportOutcome {
    object ImportFailure : ImportState()
}
