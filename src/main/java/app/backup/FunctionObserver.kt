package app.backup

import androidx.lifecycle.Observer
import app.callbacks.LambdaCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val kind: Int, private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        val function = function
        when (kind) {
            0 -> return function(value)
            1 -> {
                function(value)
                return
            }
            else -> (function as LambdaCallback)(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            else -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false

                (function as LambdaCallback) == other.functionDelegate
            }
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            else -> (function as LambdaCallback).hashCode()
        }
    }

    override val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> function
            1 -> function
            else -> function as LambdaCallback
        }
}
