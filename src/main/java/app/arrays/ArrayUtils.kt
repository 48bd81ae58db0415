package app.arrays

object ArrayUtils {
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_LONG_ARRAY = LongArray(0)
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

    /**
     * Returns index where the value is found, or if it is not found returns
     * the binary inverse (!) where the value should be inserted into the array
     * to keep it in ascending order. Will return -1 for an empty array.
     *
     * @return [index of the value] >= 0, or [binary inverse of insert index] < 0
     */
    fun binarySearch(limit: Int, value: Int, array: IntArray): Int {
        var low = 0
        // Only the first limit elements are searched; they must be sorted ascending and limit must
        // not exceed array.size.
        var high = limit - 1

        while (low <= high) {
            // Additive binds tighter than infix, so this is (low + high) ushr 1; the unsigned
            // shift keeps mid correct even if the sum overflows Int.
            val mid = low + high ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        // Equals -(low + 1): inserting at 2 gives -3, an empty range gives -1; inv() again
        // recovers the index.
        return low.inv()
    }

    /**
     * Returns index where the value is found, or if it is not found returns
     * the binary inverse (!) where the value should be inserted into the array
     * to keep it in ascending order. Will return -1 for an empty array.
     *
     * @return [index of the value] >= 0, or [binary inverse of insert index] < 0
     */
    fun binarySearch(array: LongArray, limit: Int, value: Long): Int {
        var low = 0
        var high = limit - 1

        while (low <= high) {
            // With duplicates, whichever equal element is hit first is returned, not necessarily
            // the lowest.
            val mid = low + high ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }
}
