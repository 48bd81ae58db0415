package lanmerex.overlay

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.obrotia.maps.LanmeRexMapOptions
import lanmerex.api.MapViewApi

abstract class BaseInitializer(val id: String) : RendererInitializer{
    /**
     * The flag is set only after load returns, so a load that throws is tried again on the next
     * call.
     */
    private var initialized = false

    /** Runs [load] on the application context once; repeated calls are skipped. */
    override suspend fun initializeOnce(context: Context) {
        if (initialized) return
        load(context.applicationContext)
        initialized = true
    }

    abstract suspend fun load(context: Context)

    /** Creates this renderer's map view; [initializeOnce] has run before. */
    abstract fun createMapView(context: Context, lifecycleOwner: LifecycleOwner, options: LanmeRexMapOptions): MapViewApi

}
