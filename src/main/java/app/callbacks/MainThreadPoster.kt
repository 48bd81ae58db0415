package app.callbacks

/** Runs an action posted to the main thread. */
class MainThreadPoster(private val action: () -> Unit, private val kind: Int) : Runnable {
    override fun run() {
        action()
    }
}
