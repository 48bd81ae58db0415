package overlay

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** The height in px that the views over the bottom of the map take; the map controls stay above it. */
class OverlayState(bottomInset: Int) {
    var bottomInset by mutableIntStateOf(bottomInset)
}
