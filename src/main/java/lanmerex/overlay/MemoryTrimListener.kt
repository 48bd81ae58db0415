/*
 * Passes system memory warnings to the owner's map delegate as onLowMemory; configuration changes
 * are ignored.
 */
package lanmerex.overlay

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.obrotia.maps.LanmeRexView

class MemoryTrimListener(val owner: LanmeRexView) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
        owner.delegate.onLowMemory()

    }

    override fun onTrimMemory(level: Int) {
        // Only the two running-low levels are forwarded; every other trim level does nothing.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> owner.delegate.onLowMemory()
        }
    }

}
