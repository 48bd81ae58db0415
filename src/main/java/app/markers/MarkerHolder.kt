package app.markers

/** Holds the one marker a map overlay shows (null while none is on the map). */
open class MarkerHolder {
    var marker: Any? = null
}
