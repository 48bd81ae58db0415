package app.maps

/** A map type the app adds to a renderer's own types, drawn over the renderer's base type [baseMapType]. */
data class CustomMapType(val name: String, val baseMapType: Int = 1)
