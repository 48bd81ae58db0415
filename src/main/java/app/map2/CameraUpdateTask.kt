/*
 * Runs one of three actions picked by the type code, casting owner to the matching type: signal a
 * producer, copy the map's camera position into the view model, or release a holder that has a
 * pending flag set.
 */
package app.map2

import app.listener.Task
import app.map5.BaseMapFragment
import app.task.TaskHolder
import kotlinx.coroutines.channels.ProducerScope

class CameraUpdateTask(
    val type: Int,
    val owner: Any
) : Task {

    override fun run() {
        when (type) {
            0x0 -> {
                val handle = owner as ProducerScope<Unit>
                // trySend never suspends; if the channel is full or closed, the signal is simply
                // not delivered.
                handle.trySend(Unit)
            }

            0x1 -> {
                val mapView = owner as BaseMapFragment
                val map = mapView.map
                if (map != null) {
                    val viewModel = mapView.mapViewModel
                    val cameraPosition = map.delegate.cameraPosition
                    viewModel.cameraPosition = cameraPosition
                }
            }

            else -> {
                val holder = owner as TaskHolder
                val pendingValue = holder.pending
                if (pendingValue) {
                    holder.release()
                }
            }
        }
    }
}
