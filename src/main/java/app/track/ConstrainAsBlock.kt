/*
 * Constraint block that pins a composable's top to a given horizontal anchor and its end to the
 * parent's end with an 8 dp inset.
 */
package app.track

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Visibility

class ConstrainAsBlock(
    private val dimension: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val alignEnd: Boolean,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(dialog: ConstrainScope) {
        val dim = dimension
        dialog.top.linkTo(dim)
        dialog.end.linkTo(dialog.parent.end, 8.dp)
        // False hides the item and drops it from layout.
        dialog.visibility = if (alignEnd) Visibility.Visible else Visibility.Gone
    }
}
