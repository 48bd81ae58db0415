/*
 * A Resource subclass outside the sealed nesting whose data may be null, unlike Resource.Success.
 */
package app.common

data class Success<out T : Any>(override val data: T?) : Resource<T>()
