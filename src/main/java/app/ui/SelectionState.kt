package app.ui

import androidx.compose.runtime.State

/** A selection dragged from [anchor] to [target] (both positions as compose state). */
class SelectionState(val anchor: SelectionAnchor, val target: State<Any?>)

/** The fixed end of a [SelectionState]. */
class SelectionAnchor(val position: State<Any?>)
