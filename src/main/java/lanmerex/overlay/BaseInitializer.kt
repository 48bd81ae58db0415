package lanmerex.overlay

import android.content.Context

abstract class BaseInitializer(val id: String) : TileLoader{
    private var initialized = false

    /** Runs [load] on the application context once; repeated calls are skipped. */
    override suspend fun initializeOnce(context: Context) {
        if (initialized) return
        load(context.applicationContext)
        initialized = true
    }

    abstract suspend fun load(context: Context)

}
