/*
 * Runs one-time initialization with the view's context; the initializer must be a BaseInitializer,
 * or the cast throws.
 */
package lanmerex.overlay

import com.obrotia.maps.LanmeRexView

class MapContextCoroutine(
    private val initializer: Initializer,
    private val view: LanmeRexView,
) {
    suspend fun run() {
        (initializer as BaseInitializer).initializeOnce(context = view.context)
    }
}
