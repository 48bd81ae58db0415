package app.logging

import logging.Logger

/** Logger used as `Log2.debug(...)`, `Log2.logger.warn(...)` or `Log2.tree.error(...)`. */
object Log2 : Logger() {
    @JvmField
    val logger: Logger = this

    @JvmField
    val tree: Logger = this

    @JvmField
    val instance: Logger = this

    @JvmField
    val DEFAULT: Logger = this
}
