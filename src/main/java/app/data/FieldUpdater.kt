/*
 * Writes its stored boolean into one field, chosen by an integer code, of the object passed in.
 */
package app.data

import app.events.Event
import app.events.EventState
import app.events.active
import app.positions.RemoteUser

/** Sets a single boolean field on a target, per [kind]. */
class FieldUpdater(private val kind: Int, private val value: Boolean) : Function1<Any, Unit> {
    override fun invoke(target: Any) {
        // Any kind other than 0, 1 or 2 goes to Event; a target of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> (target as RemoteUser).enabled = value
            1 -> (target as RemoteUser).recordTrack = value
            2 -> (target as EventState).active = value
            else -> (target as Event).active = value
        }
    }
}
