/*
 * Two-argument callable bound to a BaseViewModel that forwards a focus direction and rectangle to
 * requestFocusForOwner.
 */
package app.callbacks

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to a BaseViewModel function.
class ReceiverFunction(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    /**
     * Either argument may be null; a non-null argument of another type throws ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return BaseViewModel.requestFocusForOwner(this.receiver as BaseViewModel, arg1 as FocusDirection?, arg2 as Rect?)
    }
}
