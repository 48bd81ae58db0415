// Stand-in for the Mapbox Maps SDK view (not served): a plain view holding its MapboxMap and plugins; nothing is drawn.
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout

class MapInitOptions(
    val context: Context,
    val cameraOptions: CameraOptions? = null,
    val textureView: Boolean = false,
    val styleUri: String? = Style.STANDARD,
)


open class MapView(context: Context, val mapInitOptions: MapInitOptions = MapInitOptions(context)) : FrameLayout(context) {
    private val map = MapboxMap()
    internal val plugins = HashMap<String, Any>()

    init {
        mapInitOptions.cameraOptions?.let { map.setCamera(it) }
        mapInitOptions.styleUri?.takeIf { it.isNotEmpty() }?.let { map.loadStyle(it) }
    }

    fun getMapboxMap(): MapboxMap = map

    fun getPlugin(id: String): Any? = plugins[id]

    /** Registers a plugin under [id], as the SDK's plugin registry does. */
    fun <T : Any> plugin(id: String, create: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return plugins.getOrPut(id, create) as T
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        map.setSize(w.toFloat(), h.toFloat())
    }

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {
        plugins.clear()
    }
}
