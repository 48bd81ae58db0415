package app.util

/** Array helpers of the repositories' flow collectors. */
object ArrayUtils {
    /** The rows of a query result as a list. */
    fun <T> toList(array: Array<T>): List<T> = array.asList()
}
