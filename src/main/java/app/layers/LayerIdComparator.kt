/*
 * Orders MapLayer objects by the position of their id in the supplied list.
 */
package app.layers

import app.maplayers.MapLayer

import java.util.ArrayList
import java.util.Comparator

class LayerIdComparator(val layers: ArrayList<MapLayer>) : Comparator<Any> {
    override fun compare(p1: Any?, p2: Any?): Int {
        val layer1 = p1 as MapLayer
        // indexOfFirst returns -1 for an id that is not listed, so unlisted layers sort before
        // every listed one.
        val indexOf1 = layers.indexOfFirst { it.id == layer1.id }
        val layer2 = p2 as MapLayer
        val indexOf2 = layers.indexOfFirst { it.id == layer2.id }
        return compareValues(indexOf1, indexOf2)
    }
}
