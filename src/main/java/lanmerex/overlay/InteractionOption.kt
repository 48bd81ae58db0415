package lanmerex.overlay

/** Whether the map answers the user's gestures; a renderer applies it when DelegatingMap hands it on. */
data class InteractionOption(val interactive: Boolean) : MapOption
