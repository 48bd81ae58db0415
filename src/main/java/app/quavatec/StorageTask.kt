package app.quavatec

/** Run on a storage's own executor: 0 keeps its database open while the executor runs, 1 lets it go. */
class StorageTask(private val storage: SqliteQuavaTec, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> storage.startAccess()
            else -> storage.endAccess()
        }
    }
}
