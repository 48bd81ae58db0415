/*
 * Returns a new, empty LinkedHashMap on every call.
 */
package app.util

import java.util.LinkedHashMap

object LinkedHashMapFactory : () -> Any? {
    override fun invoke(): Any? = LinkedHashMap<Any?, Any?>()
}
