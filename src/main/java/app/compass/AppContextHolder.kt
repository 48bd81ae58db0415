package app.compass

import android.content.Context
import javax.inject.Inject

/**
 * Wraps the injected Context in its own injectable type.
 */
class AppContextHolder @Inject constructor(
    val context: Context
)
