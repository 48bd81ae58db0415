package app.common

import java.util.LinkedList

/**
 * Sliding average
 */
class SlidingAverage(private val windowSize: Int, private val alpha: Int, initial: Float?) {

    private val window = if (initial != null) {
        // With an initial value the window starts full, so early means are pulled toward it.
        LinkedList(List(windowSize) { initial })
    } else {
        LinkedList<Float>()
    }
    private val sortedWindow = LinkedList(window)
    private var sum = window.sum()

    /**
     * Create sliding average
     * To make use of trimmed mean [alpha] must be positive and even. [windowSize] must be at least alpha + 1.
     * @param windowSize Maximum size of the window
     * @param alpha Number of observations to drop from the window. The value is evenly divided between lesser and greater values.
     * @param initial Initial value of all observations
     */
    init {
        require(windowSize >= 1) { "Window size must be at least 1" }
        require(alpha >= 0) { "Alpha must be zero or positive" }
        require(alpha % 2 == 0) { "Alpha must be even" }
    }

    fun add(value: Float) {
        window.add(value)

        // Inserts before the first greater value, keeping ascending order; equal values go after
        // existing ones.
        val iterator = sortedWindow.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next > value) {
                iterator.previous()
                break
            }
        }
        iterator.add(value)
        sum += value

        // Evicts the oldest sample; removing any equal value keeps sortedWindow consistent.
        if (window.size > windowSize) {
            val removed = window.remove()
            sortedWindow.remove(removed)
            sum -= removed
        }
    }

    /**
     * Mean with [alpha] / 2 minimum and maximum values dropped from the window
     */
    fun trimmedMean(): Float {
        val actualWindowSize = window.size
        // Trimming grows as the window fills: with windowSize 5 and alpha 2, three samples trim 0,
        // four trim 1, five trim 2.
        val trimmedSize = (actualWindowSize - (windowSize - alpha)).coerceAtLeast(0)

        if (actualWindowSize == 0) {
            // An empty window yields NaN.
            return 0f / 0f // NaN
        }

        // The local copy keeps the running field sum intact.
        var sum: Float = sum
        var toDrop = trimmedSize / 2

        for (i in 0 until toDrop) {
            sum -= sortedWindow[i]
        }

        // For an odd trimmedSize the extra dropped value comes from the high end: 1 drops none
        // low, one high.
        toDrop = (trimmedSize + 1) / 2
        for (i in 0 until toDrop) {
            sum -= sortedWindow[sortedWindow.size - i - 1]
        }

        return sum / (actualWindowSize - trimmedSize)
    }
}
