package app.map5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.channel.Overflow
import app.flow.ReadOnlyEventStream
import app.flow.ShareStart
import app.flow.Streams
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject

/**
 * Exposes the volume-key zoom setting and the key actions of the map screen.
 * @param settings App preferences.
 */
class MapKeyViewModel @Inject constructor(settings: AppPreferences) : ViewModel() {
    val zoomWithVolumeKeys = settings.observe(settings::zoomWithVolumeKeys, viewModelScope, ShareStart.EAGER)
    val keyActions = Streams.eventStream(0, 1, Overflow.DROP_OLDEST, 1)
    val keyActionsFlow = ReadOnlyEventStream(keyActions)
}
