package app.items

import app.common.IdentifiedItem
import app.events.Event

/** Sets a flag on each track the track list hands it; kind 4 keeps the track on the map (sticky) or not. */
class FlagItemCallback(private val kind: Int, private val flag: Boolean) : (IdentifiedItem) -> Unit {
    override fun invoke(item: IdentifiedItem) {
        when (kind) {
            else -> (item as Event).sticky = flag
        }
    }
}
