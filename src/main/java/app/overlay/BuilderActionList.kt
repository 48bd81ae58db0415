package app.overlay

import androidx.compose.ui.layout.Placeable

/** Places every measured child at the origin of the overlay layout. */
class BuilderActionList(
    val actions: ArrayList<Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            for (i in 0..actions.lastIndex) {
                // All children share the top-left origin; the host itself reports zero size.
                actions[i].place(0, 0)
            }
        }
    }
}
