package sheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/** The map screen's bottom sheet: whether it is pulled up to its full height. */
class MapSheetState(expanded: Boolean = false) {
    var expanded by mutableStateOf(expanded)
}

/** Keeps the sheet's height across configuration changes. */
val mapSheetStateSaver: Saver<MapSheetState, Boolean> = Saver(save = { it.expanded }, restore = { MapSheetState(it) })
