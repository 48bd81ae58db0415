package lanmerex.overlay

import android.content.Context

/** A map renderer provider that must be initialised once before its first map is created. */
interface RendererInitializer {
    suspend fun initializeOnce(context: Context)
}
