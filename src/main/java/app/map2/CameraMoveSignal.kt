package app.map2

import app.listener.Task
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends one Unit into [scope] on each camera move until stopped (split from the merged CameraUpdateTask, kind 0,
 * and its stop step, MapCallbackWrapper kind 8: the map delegate has no way to take a move listener back, so the
 * listener goes quiet instead).
 */
class CameraMoveSignal(private val scope: ProducerScope<Unit>) : Task {
    @Volatile
    private var active = true

    override fun run() {
        if (active) scope.trySend(Unit)
    }

    fun stop() {
        active = false
    }
}
