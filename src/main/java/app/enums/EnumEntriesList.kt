/*
 * Wraps an enum's constants array as a read-only serializable list whose membership and index
 * lookups go straight to the element's ordinal slot instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), Serializable {
    override fun contains(element: T): Boolean {
        // Present only if the slot at the element's ordinal holds that exact instance; an
        // out-of-range ordinal gives false.
        return entries.getOrNull(element.ordinal) === element
    }

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    override fun lastIndexOf(element: T): Int {
        // Same as indexOf, since only the ordinal slot is checked.
        return indexOf(element)
    }
}
