package app.quavatec

import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/** Tells the storage's listeners that it became busy or idle. */
class BusyStateAction(private val storage: BaseQuavaTec, private val busy: Boolean) : () -> Unit {
    override fun invoke() {
        storage.pendingCallbacks.toList().forEach { (it as? QuavaTecListener)?.onQuavaTecIdle(busy) }
    }
}

/** The storage opened: it is ready, and takes tiles only when opened for writing. */
class OpenCompletedAction(
    private val completed: AtomicBoolean,
    private val storage: BaseQuavaTec,
    private val accessMode: AccessMode,
) : Action {
    override fun run() {
        completed.set(true)
        storage.ready = true
        storage.enabled = accessMode == AccessMode.READ_ONLY
    }
}

/** Opening ended (done, failed or disposed): the storage is no longer busy; a close asked meanwhile is done now. */
class ObservableSwitchQuit(private val completed: AtomicBoolean, private val storage: BaseQuavaTec) : Action {
    override fun run() {
        storage.busy = false
        if (storage.closeRequested) {
            storage.closeRequested = false
            storage.release()
        }
        storage.runOnMainThread(BusyStateAction(storage, false))
    }
}

/** Whether a close of the storage was asked while it was busy. */
val SqliteQuavaTec.isClosing: Boolean get() = closeRequested

fun SqliteQuavaTec.snapshotStats(): TileStats = statsCopy

/** The download's stored-tile bits and the region they number, when a [app.maplayers.TileBitmask] follows this region. */
val app.maplayers.TileRegion.availability: Pair<ByteArray, app.maplayers.TileRegion>?
    get() = (listener as? app.maplayers.TileBitmask)?.let { mask ->
        val bits = mask.bits
        val region = mask.region
        if (bits != null && region != null) bits to region else null
    }
