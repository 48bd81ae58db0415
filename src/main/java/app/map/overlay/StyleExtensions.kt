package app.map.overlay

import app.location.MapSettingsLambda
import com.mapbox.maps.extension.style.StyleExtensionImpl

/** The style of [styleUri], built by the shared style lambda [block] (a [StyleExtensionImpl.Builder] step). */
fun style(styleUri: String, block: MapSettingsLambda): StyleExtensionImpl =
    com.mapbox.maps.extension.style.style(styleUri) { block(this) }
