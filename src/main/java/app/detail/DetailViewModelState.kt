package app.detail

import app.events.Event
import kotlinx.coroutines.flow.StateFlow

/** The track the detail screen shows, as loaded by its id. */
@Suppress("UNCHECKED_CAST")
val DetailViewModel.uiState: StateFlow<Event?>
    get() = trackFlow as StateFlow<Event?>
