package app.quavatec

/** Hands a storage's current tile counts to its listeners. */
class StatsRunnable(private val storage: BaseQuavaTec, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val stats = storage.statsCopy
        storage.pendingCallbacks.toList().forEach { (it as? QuavaTecListener)?.onQuavaTecStats(stats) }
    }
}
