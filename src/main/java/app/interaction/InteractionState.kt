package app.interaction

import androidx.compose.runtime.mutableIntStateOf

/** The interactions a component is in now as bits: 1 focused, 2 hovered, 4 pressed. */
class InteractionState {
    val flags = mutableIntStateOf(0)
}
