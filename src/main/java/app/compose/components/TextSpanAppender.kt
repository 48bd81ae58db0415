/*
 * Acts as a placement block that passes the given measurables to the Measurer's performLayout
 * inside the current placement scope.
 */
package app.compose.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class TextSpanAppender(private val appender: Measurer,
                       private val spans: List<Measurable>):
        (Placeable.PlacementScope) -> Unit {
    override final fun invoke(listBuilder: Placeable.PlacementScope) {
        with(appender) { listBuilder.performLayout(spans) }
    }
}
