package app.logging

import logging.Logger

/** Logger used as `AppLogger.warn(e, ...)` or `AppLogger.error(e, ...)`. */
object AppLogger : Logger()
