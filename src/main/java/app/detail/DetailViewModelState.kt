package app.detail

import androidx.lifecycle.viewModelScope
import app.events.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/** The track the detail screen shows, as loaded by its id. */
@Suppress("UNCHECKED_CAST")
val DetailViewModel.uiState: StateFlow<Event?>
    get() = trackFlow as StateFlow<Event?>

/** Keeps the shown track on the map (sticky) or stops keeping it, and saves the change. */
fun DetailViewModel.toggleSticky(enabled: Boolean) {
    val track = uiState.value ?: return
    track.sticky = enabled
    viewModelScope.launch { trackRepository.emitUpdatedItem(track) }
}
