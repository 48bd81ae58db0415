package app.logging

import logging.Logger

/** Logger used as `AppLog.debug(...)` or `AppLog.logger.info(...)`. */
object AppLog : Logger() {
    @JvmField
    val logger: Logger = this

    @JvmField
    val instance: Logger = this
}
