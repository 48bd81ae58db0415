// Stand-in for the Mapbox bindgen value (the Mapbox Maps SDK is not served): a wrapped style value.
package com.mapbox.bindgen

data class Value(val contents: Any?) {
    override fun toString() = contents.toString()
}
