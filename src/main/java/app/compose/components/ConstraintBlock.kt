/*
 * Applies a vertical constraint against one reference, with the index choosing the case. Index 0
 * places the item between the parent's top and the reference's top, and index 1 places it between
 * the reference's bottom and the parent's bottom. Any other index aligns the item's top and bottom
 * with the reference's. CardContent remembers one instance per reference.
 */
package app.compose.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlock(private val refs: ConstrainedLayoutReference, private val index: Int):
        (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        when (index) {
            0 -> {
                constrainScope.top.linkTo(constrainScope.parent.top)
                constrainScope.bottom.linkTo(refs.top)
            }

            1 -> {
                constrainScope.top.linkTo(refs.bottom)
                constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            }

            else -> {
                constrainScope.top.linkTo(refs.top)
                constrainScope.bottom.linkTo(refs.bottom)
            }
        }
    }
}
