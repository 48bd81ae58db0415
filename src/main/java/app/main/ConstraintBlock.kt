/*
 * Supplies constraint lambdas for Compose ConstraintLayout, chosen by index, and each one places a
 * widget just after the anchor's end edge.
 */
package app.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(private val anchor: ConstrainedLayoutReference, private val index: Int) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (index) {
            // Index 0 and any index other than 1 build identical constraints: start at the
            // anchor's end, top and bottom linked to the parent so the widget is centered
            // vertically, and width set to fill its constraints.
            0 -> {
                scope.width = Dimension.fillToConstraints
                scope.start.linkTo(anchor.end)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
            }
            // Index 1 keeps its own width and is bounded horizontally by the anchor's end and the
            // parent's end with 8 dp margins, sitting 4 dp above the parent bottom.
            1 -> {
                scope.start.linkTo(anchor.end, margin = 8.dp)
                scope.end.linkTo(scope.parent.end, margin = 8.dp)
                scope.bottom.linkTo(scope.parent.bottom, margin = 4.dp)
                scope.width = Dimension.wrapContent
                scope.height = Dimension.fillToConstraints
            }
            else -> {
                // MainConstraintSet reaches this branch with index 2.
                scope.width = Dimension.fillToConstraints
                scope.start.linkTo(anchor.end)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
            }
        }
    }
}
