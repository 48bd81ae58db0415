/*
 * Places the zoom buttons horizontally from the available width and a start preference, and pins
 * them 8 dp above the parent bottom in every case.
 */
package app.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class TrackButtonConstraints(
    private val widthThreshold: Int,
    private val guideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val useStart: Boolean,
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // At 658 or more the buttons start at the guideline. Below that, useStart gives a fixed
        // 180 dp inset from the parent start, and otherwise they follow the anchor's end; for
        // example, 600 with useStart false links to anchor.end.
        if (widthThreshold >= 658) scope.start.linkTo(guideline)
        else if (useStart) scope.start.linkTo(scope.parent.start, 180.dp)
        else scope.start.linkTo(anchor.end)
        scope.bottom.linkTo(scope.parent.bottom, 8.dp)
    }
}
