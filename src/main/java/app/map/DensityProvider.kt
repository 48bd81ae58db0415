package app.map

import android.content.Context

/** The display density of [context]'s screen (pixels per dp). */
class DensityProvider(context: Context) {
    val density: Float = context.resources.displayMetrics.density
}
