package app.map5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.channel.Overflow
import app.flow.ReadOnlyEventStream
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import kotlinx.coroutines.flow.SharingStarted
import app.flow.Streams
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject

/**
 * Exposes the volume-key zoom setting and the key actions of the map screen.
 * @param settings App preferences.
 */
class MapKeyViewModel @Inject constructor(settings: AppPreferences) : ViewModel() {
    /**
     * Started eagerly so the setting has a value when dispatchKeyEvent first reads it.
     */
    val zoomWithVolumeKeys = settings.preferenceStateFlow(settings::zoomWithVolumeKeys, viewModelScope, SharingStarted.Eagerly)
    val keyActions = Streams.eventStream(0, 1, Overflow.DROP_OLDEST, 1)
    /**
     * A read-only wrapper of keyActions given to collectors. Emitting still goes through
     * keyActions.
     */
    val keyActionsFlow = ReadOnlyEventStream(keyActions)
}
