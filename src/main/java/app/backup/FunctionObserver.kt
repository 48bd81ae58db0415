/*
 * Adapts a function into a LiveData Observer whose equality and hash follow the wrapped function,
 * so two wrappers of the same function count as one observer. All kinds behave the same way: each
 * change is passed to the function, and its result is dropped.
 */
package app.backup

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val kind: Int, private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        val function = function
        when (kind) {
            0 -> { function(value) }
            1 -> {
                function(value)
                return
            }
            else -> function(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                // Equal only to observers that are also FunctionAdapters with an equal delegate,
                // which keeps equals consistent with hashCode below.
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            else -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false

                function == other.functionDelegate
            }
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            else -> function.hashCode()
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            1 -> function
            else -> function
        }
}
