/*
 * Builds the main screen's constraint set from six layout IDs, chaining widgets from left to
 * right. The order is app bar, destination, track recorder, zoom buttons and follow buttons, with
 * the compass placed beside the app bar.
 */
package app.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

class MainConstraintSet(private val widthThreshold: Int, private val useStart: Boolean) : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // These IDs must match the layoutId strings given to the composables, or those composables
        // get no constraints.
        val appBar = scope.createRefFor("app_bar")
        val destination = scope.createRefFor("destination")
        val trackRecorder = scope.createRefFor("track_recorder")
        val zoomButtons = scope.createRefFor("zoom_buttons")
        val compass = scope.createRefFor("compass")
        val followButtons = scope.createRefFor("follow_buttons")
        // A vertical guideline at 24% of the width, which the zoom buttons use only when the width
        // threshold is large enough.
        val guideline = scope.createGuidelineFromStart(.24f)
        scope.constrain(appBar) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        scope.constrain(destination, ConstraintBlock(appBar, 2))
        scope.constrain(trackRecorder, ConstraintBlock(destination, 0))
        // widthThreshold and useStart decide where the zoom buttons start, as worked out in
        // TrackButtonConstraints.
        scope.constrain(zoomButtons, TrackButtonConstraints(widthThreshold, guideline, useStart, trackRecorder))
        scope.constrain(compass) {
            start.linkTo(appBar.end)
            top.linkTo(parent.top, 4.dp)
        }
        // Follow buttons use index 1: wrap-content width, bounded by the zoom buttons' end and the
        // parent's end.
        scope.constrain(followButtons, ConstraintBlock(zoomButtons, 1))
    }
}
