/*
 * Runs the stored action each time a style finishes loading. Both branches do the same thing,
 * whatever type holds.
 */
package app.map.overlay

import app.track.MapCallbackWrapper

import com.mapbox.maps.Style

internal class StyleLoadedCallback(
    private val action: () -> Unit,
    private val type: Int,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (type) {
            0 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }

}
