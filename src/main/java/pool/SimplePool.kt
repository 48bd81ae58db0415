/*
 * Keeps released objects in a fixed-capacity stack for reuse. Release pushes an object and acquire
 * pops the most recently released one, so objects come back last in, first out. Capacity defaults
 * to 256 and never grows.
 */
package pool

open class SimplePool<T : Any> {

    /**
     * Slots 0 until size hold pooled objects. Slots from size upward are kept null so the pool
     * does not hold on to objects it has handed out.
     */
    private val items: Array<Any?>
    private var size: Int = 0

    constructor() {
        items = Array<Any?>(256) { null }
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.items = Array<Any?>(maxPoolSize) { null }
    }

    open fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as T
            items[lastPooledIndex] = null
            size--
            instance
        } else null
    }

    open fun release(instance: T) {
        // When the pool is full, instance is silently discarded.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    open fun releaseUnique(instance: T): Boolean {
        val n = size
        val arr = items
        for (i in 0 until n) {
            // This is an identity check, so an equal but distinct object is still accepted.
            if (arr[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (n < arr.size) {
            arr[n] = instance
            size = n + 1
            return true
        } else {
            return false
        }
    }

}
