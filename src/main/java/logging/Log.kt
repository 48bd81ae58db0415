package logging

/** Logger used as `Log.i(...)` or `Log.logger.error(...)`. */
object Log : Logger() {
    @JvmField
    val logger: Logger = this
}
