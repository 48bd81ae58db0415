/*
 * Hands out the elements of stacked GrowableVectors one at a time, taking the last-pushed vector
 * first and each vector from its last element down; indices holds the next position to read in
 * each stacked vector.
 */
package app.util

import vector.GrowableVector
import java.util.Arrays

class IndexedStack {

    @JvmField
    var size = 0

    @JvmField
    var indices = IntArray(16)

    @JvmField
    var arrays: Array<GrowableVector?> = arrayOfNulls(16)

    fun isNotEmpty(): Boolean {
        return size > 0 && indices[size - 1] >= 0
    }

    fun pop(): Any? {
        var top = size
        if (top <= 0) {
            throw IllegalStateException("Cannot call pop() on an empty stack. Guard with a call to isNotEmpty()")
        }

        top--
        val index = indices[top]
        val entries = arrays[top]!!

        // When index reaches 0 the vector is dropped, so size counts only vectors with unread
        // elements.
        if (index > 0) {
            indices[top]--
        } else if (index == 0) {
            arrays[top] = null
            size--
        }

        return entries.content[index]
    }

    fun push(value: GrowableVector) {
        // Empty vectors are never stacked.
        if (value.isEmpty()) {
            return
        }

        val top = size
        if (top >= indices.size) {
            indices = Arrays.copyOf(indices, indices.size * 2)
            arrays = Arrays.copyOf(arrays, arrays.size * 2)
        }

        indices[top] = value.size - 1
        arrays[top] = value
        size++
    }

}
