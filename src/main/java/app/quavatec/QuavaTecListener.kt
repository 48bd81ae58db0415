package app.quavatec

/** Told (through [BaseQuavaTec.pendingCallbacks]) when a tile storage becomes busy or idle, and of its new tile counts. */
interface QuavaTecListener {
    fun onQuavaTecIdle(isBusy: Boolean)

    /** The storage was opened or recounted: [stats] are its tiles now. */
    fun onQuavaTecStats(stats: TileStats) {}
}
