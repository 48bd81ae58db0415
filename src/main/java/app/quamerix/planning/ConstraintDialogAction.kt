/*
 * A single callback whose integer kind picks the action: kind 0 applies constraints to a
 * ConstrainScope, kind 1 dismisses the held Dialog, and any other kind dismisses the Dialog held
 * in an ObjectRef, if one is set.
 */
package app.quamerix.planning

import android.app.Dialog
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Ref

private class ConstraintDialogAction(
    private val kind: Int,
    private val target: Any?
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // Each branch casts target to its own type, so target must match kind or invoke throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val scope = arg as ConstrainScope
                A.e.r(scope.e, target as a1.g, 0.0f, 6)
                A.e.s(scope.f, scope.c.e, 8, 4)
            }
            1 -> {
                (target as Dialog).dismiss()
            }
            else -> {
                ((target as Ref.ObjectRef<*>).element as Dialog?)?.dismiss()
            }
        }
    }
}
