// Stand-in for the Mapbox bindgen result type (the Mapbox Maps SDK is not served): a value or an error.
package com.mapbox.bindgen

class Expected<E, V> internal constructor(private val error: E?, private val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    fun getValue(): V? = value
    fun getError(): E? = error
}

object ExpectedFactory {
    @JvmStatic
    fun <E, V> createValue(value: V): Expected<E, V> = Expected(null, value)

    @JvmStatic
    fun <E, V> createError(error: E): Expected<E, V> = Expected(error, null)
}
