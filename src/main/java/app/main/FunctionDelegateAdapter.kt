/*
 * Routes each value collected from a flow to one of two callbacks: kind 0 calls
 * MainFragment.onMenuItemSelected, and any other kind calls AsyncImagePainter.updateState on the
 * cast target.
 */
package app.main

import coil.compose.AsyncImagePainter
import com.obrotia.maastokartat.main.MainFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionDelegateAdapter(private val kind: Int, private val target: Any) : FlowCollector<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> (target as MainFragment)::onMenuItemSelected
            else -> (target as AsyncImagePainter)::updateState
        }

    public override suspend fun emit(value: Any?) {
        when (kind) {
            // The value is cast to the type the chosen callback takes, so a value of the wrong
            // type throws ClassCastException.
            0 -> (target as MainFragment).onMenuItemSelected(value as MainMenuItem)
            else -> (target as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
        }
    }

    /**
     * Equal only to another collecting FunctionAdapter with an equal bound callback, and hashCode
     * follows the same reference.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is FlowCollector<*> -> false
        other !is FunctionAdapter -> false
        else -> functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
