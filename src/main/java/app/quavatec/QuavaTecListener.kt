package app.quavatec

/** Told (through [BaseQuavaTec.pendingCallbacks]) when a tile storage becomes busy or idle. */
interface QuavaTecListener {
    fun onQuavaTecIdle(isBusy: Boolean)
}
