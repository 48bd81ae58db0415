/*
 * Applies one of three list edits chosen by id. Id 0 appends a TileProviderEntry, id 1 removes
 * one, and any other id appends an Interceptor only when it is not already present.
 */
package app.maps.tiles

import app.maps.image.Interceptor
import java.util.function.UnaryOperator

class ListOperator(private val id: Int, private val element: Any) : UnaryOperator<Any> {
    override fun apply(it: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return when (id) {
            // plus and minus return new lists, so the list passed in is left unchanged.
            0 -> (it as List<TileProviderEntry>).plus(element as TileProviderEntry)
            1 -> (it as List<TileProviderEntry>).minus(element as TileProviderEntry)
            else -> when ((it as List<Interceptor>).contains(element as Interceptor)) {
                true -> it
                else -> it.plus(element)
            }
        }
    }
}
