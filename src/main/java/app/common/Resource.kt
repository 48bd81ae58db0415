package app.common

/**
 * Wraps a value with its load state: loading, possibly with earlier data, success, or error.
 */
sealed class Resource<out T : Any> {

    abstract val data: T?

    data class Loading<out T : Any>(
        override val data: T? = null,
        val refreshing: Boolean = false
    ) : Resource<T>()

    data class Success<out T : Any>(
        override val data: T
    ) : Resource<T>()

    /**
     * Declared as Resource<Nothing>, so through `out T` it fits wherever any Resource<T> is
     * expected.
     */
    data class Error(
        val message: String = "",
        override val data: Nothing? = null
    ) : Resource<Nothing>()
}
