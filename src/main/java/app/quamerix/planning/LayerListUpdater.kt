/*
 * Adapts a Measurer's layout step to a placement callback: invoking it runs performLayout on the
 * stored measurables within the given placement scope.
 */
package app.quamerix.planning

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class LayerListUpdater(
    private val state: Measurer,
    private val items: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(builder: Placeable.PlacementScope) {
        with(state) { builder.performLayout(items) }
    }
}
